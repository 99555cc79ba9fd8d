/*
 * The font given to builder is ignored and every box is 150 by 17; the game's builder sizes it
 * from the label in that font.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's checkbox: a click toggles it and reports the new value.
 */
public class Checkbox extends AbstractWidget {
    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(int x, int y, Component message, boolean selected, OnValueChange onValueChange) {
        super(x, y, 150, 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) { return new Builder(message); }

    @Override
    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
        if (onValueChange != null) onValueChange.onValueChange(this, selected);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private int x, y;
        private boolean selected;
        private OnValueChange onValueChange;

        private Builder(Component message) { this.message = message; }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() { return new Checkbox(x, y, message, selected, onValueChange); }
    }
}
