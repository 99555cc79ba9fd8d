package fun.velrivio.crosshairtuner;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main class; the client parts live in crosshairtunerClient.
 */
@Mod("crosshairtuner")
public class crosshairtuner {
    public static final Logger LOGGER = LoggerFactory.getLogger("crosshairtuner");
}
