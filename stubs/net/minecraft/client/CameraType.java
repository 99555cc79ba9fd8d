package net.minecraft.client;

/**
 * Stand-in for the game's camera views.
 */
public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }
}
