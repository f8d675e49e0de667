/*
 * Registers the payload types, then the jeck230:anomaly_locator item, whose settings receive the
 * same registry key it is registered under.
 */
package net.obnevio.jeck230;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class Jeck230 implements ModInitializer {
    @Override
    public void onInitialize() {
        // The crash and webcam register calls return early when repeated, so running this
        // initializer again does not register those types twice.
        Jeck230CrashPayload.register();
        Jeck230OptionsPayload.register();
        Jeck230WebcamPayload.register();
        Jeck230LocatorScanPayload.register();

        class_5321<class_1792> anomalyLocator = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("jeck230", "anomaly_locator"));
        class_2378.method_39197(class_7923.field_41178, anomalyLocator, new class_1792(new class_1792.class_1793().method_63686(anomalyLocator)));
    }
}
