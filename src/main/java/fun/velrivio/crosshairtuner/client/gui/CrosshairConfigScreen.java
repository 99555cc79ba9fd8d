/*
 * Settings screen for the crosshair. It is laid out as a fixed-width panel on the left with three
 * tabs: geometry, color/outline and compatibility. Every widget edits the shared CrosshairConfig
 * in place and calls save at once. Tab switches, resets, palette picks and style changes call
 * rebuildWidgets, which clears the widgets and runs init again so every control shows the current
 * config. activeTab is the only screen state that survives a rebuild, and it decides which tab
 * method init calls. render draws the panel and a color swatch, then a live preview of the
 * crosshair across the full screen; closing saves and returns to the parent screen.
 */
package fun.velrivio.crosshairtuner.client.gui;

import fun.velrivio.crosshairtuner.client.render.CrosshairRenderer;
import fun.velrivio.crosshairtuner.config.CrosshairConfig;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CrosshairConfigScreen extends Screen {
    /**
     * Screen restored by onClose.
     */
    private final Screen parent;
    /**
     * Taken once from the singleton; resetToDefaults and all widget callbacks change this same
     * object.
     */
    private final CrosshairConfig config;
    /**
     * Survives rebuildWidgets because the screen object is kept while init runs again; a value
     * outside 0..2 would show only the tab and bottom buttons.
     */
    private int activeTab = 0; // 0: Геометрия, 1: Цвет/Обводка, 2: Моды/Совместимость

    public CrosshairConfigScreen(Screen parent) {
        super(Component.translatable("crosshairtuner.gui.title"));
        this.parent = parent;
        this.config = CrosshairConfig.getInstance();
    }

    @Override
    protected void init() {
        super.init();
        int panelX = 10;
        int panelY = 8;
        int panelW = 214;
        // The panel fills the screen height, minus an 8-pixel margin at the top and at the bottom.
        int panelH = this.height - 16;

        int widgetX = panelX + 10;
        int widgetW = panelW - 20;
        int widgetH = 18;
        int spacing = 21;

        // Кнопки переключения вкладок
        int tabW = (widgetW - 6) / 3;
        // With widgetW at 194, tabW is (194 - 6) / 3 = 62, so the tabs start at widgetX, widgetX +
        // 65 and widgetX + 130, with 3-pixel gaps.
        int tabH = 18;
        int tabY = panelY + 28;

        // Tab buttons only switch activeTab and rebuild; the config is not touched.
        this.addRenderableWidget(Button.builder(Component.literal("Геом."), btn -> {
            activeTab = 0;
            this.rebuildWidgets();
        }).bounds(widgetX, tabY, tabW, tabH).build());

        this.addRenderableWidget(Button.builder(Component.literal("Цвет"), btn -> {
            activeTab = 1;
            this.rebuildWidgets();
        }).bounds(widgetX + tabW + 3, tabY, tabW, tabH).build());

        this.addRenderableWidget(Button.builder(Component.literal("Моды"), btn -> {
            activeTab = 2;
            this.rebuildWidgets();
        }).bounds(widgetX + (tabW + 3) * 2, tabY, tabW, tabH).build());

        // Tab content starts 24 pixels below the tab row: with panelY at 8, tabY is 36 and startY
        // is 60.
        int startY = tabY + 24;

        if (activeTab == 0) {
            initGeometryTab(widgetX, startY, spacing, widgetW, widgetH);
        } else if (activeTab == 1) {
            initColorOutlineTab(widgetX, startY, spacing, widgetW, widgetH);
        } else if (activeTab == 2) {
            initModsTab(widgetX, startY, spacing, widgetW, widgetH);
        }

        // Кнопки управления внизу меню
        int bottomY = panelY + panelH - 26;
        // bottomY works out to height - 34, and bBtnW is (194 - 6) / 2 = 94, so Done starts 100
        // pixels right of Reset.
        int bBtnW = (widgetW - 6) / 2;

        this.addRenderableWidget(Button.builder(Component.translatable("crosshairtuner.gui.reset"), btn -> {
            // Reset changes the config in place, then rebuilds so the sliders and checkboxes show
            // the default values.
            config.resetToDefaults();
            this.rebuildWidgets();
        }).bounds(widgetX, bottomY, bBtnW, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> {
            // Done saves here, and onClose saves a second time.
            config.save();
            this.onClose();
        }).bounds(widgetX + bBtnW + 6, bottomY, bBtnW, 20).build());
    }

    /**
     * Rows are placed spacing pixels apart, starting at y. The last rows depend on the style:
     * CIRCLE gets two ring sliders on rows 7 and 8, while every other style gets four arm toggles
     * on row 7.
     */
    private void initGeometryTab(int x, int y, int spacing, int w, int h) {
        this.addRenderableWidget(Button.builder(Component.literal("Стиль: " + getStyleName(config.style)), btn -> {
            CrosshairConfig.CrosshairStyle[] styles = CrosshairConfig.CrosshairStyle.values();
            // The style cycles by ordinal and wraps: after the last constant it returns to index
            // 0.
            int nextIdx = (config.style.ordinal() + 1) % styles.length;
            config.style = styles[nextIdx];
            config.save();
            btn.setMessage(Component.literal("Стиль: " + getStyleName(config.style)));
            // The rebuild is needed because switching to or from CIRCLE swaps the arm toggles for
            // ring sliders; setMessage alone would leave the old rows in place.
            this.rebuildWidgets();
        }).bounds(x, y, w, h).build());

        this.addRenderableWidget(Checkbox.builder(Component.literal("True-Pixel (1:1 монитор)"), this.font)
                .pos(x, y + spacing)
                .selected(config.truePixelMode)
                .onValueChange((cb, val) -> {
                    config.truePixelMode = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(Checkbox.builder(Component.translatable("crosshairtuner.gui.dot"), this.font)
                .pos(x, y + spacing * 2)
                .selected(config.dot)
                .onValueChange((cb, val) -> {
                    config.dot = val;
                    config.save();
                })
                .build());

        // IntSlider clamps the starting config value into its range, but the config field keeps
        // its value until the slider is moved.
        this.addRenderableWidget(new IntSlider(x, y + spacing * 3, w, h, Component.translatable("crosshairtuner.gui.dot_size"), 1, 30, config.dotSize, val -> {
            config.dotSize = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 4, w, h, Component.translatable("crosshairtuner.gui.length"), 0, 80, config.length, val -> {
            config.length = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 5, w, h, Component.translatable("crosshairtuner.gui.thickness"), 1, 30, config.thickness, val -> {
            config.thickness = val;
            config.save();
        }));

        // Gap may go down to -20, so the arms can start inside the center instead of away from it.
        this.addRenderableWidget(new IntSlider(x, y + spacing * 6, w, h, Component.translatable("crosshairtuner.gui.gap"), -20, 80, config.gap, val -> {
            config.gap = val;
            config.save();
        }));

        if (config.style == CrosshairConfig.CrosshairStyle.CIRCLE) {
            this.addRenderableWidget(new IntSlider(x, y + spacing * 7, w, h, Component.literal("Радиус"), 4, 60, config.circleRadius, val -> {
                config.circleRadius = val;
                config.save();
            }));
            this.addRenderableWidget(new IntSlider(x, y + spacing * 8, w, h, Component.literal("Толщина кольца"), 1, 20, config.circleThickness, val -> {
                config.circleThickness = val;
                config.save();
            }));
        } else {
            // УДОБНЫЕ ТОГИ ДЛЯ РУК
            int armY = y + spacing * 7;
            // aW is (194 - 6) / 4 = 47, so the four toggles start at x, x + 49, x + 98 and x +
            // 147, with 2-pixel gaps.
            int aW = (w - 6) / 4;
            // Each toggle gets a setter lambda, so addArmToggle can serve any of the four boolean
            // fields.
            addArmToggle(x, armY, aW, h, "В", config.showTop, val -> config.showTop = val);
            addArmToggle(x + aW + 2, armY, aW, h, "Н", config.showBottom, val -> config.showBottom = val);
            addArmToggle(x + (aW + 2) * 2, armY, aW, h, "Л", config.showLeft, val -> config.showLeft = val);
            addArmToggle(x + (aW + 2) * 3, armY, aW, h, "П", config.showRight, val -> config.showRight = val);
        }
    }

    /**
     * The toggle stores no state of its own: the current value is read back from the check-mark
     * prefix of its label, flipped, written into the label, passed to onChange and saved.
     */
    private void addArmToggle(int x, int y, int w, int h, String name, boolean initial, Consumer<Boolean> onChange) {
        this.addRenderableWidget(Button.builder(Component.literal((initial ? "✔ " : "✖ ") + name), btn -> {
            // A label that starts with ✔ means on, so a click turns it off; any other label turns
            // it on.
            boolean newVal = !btn.getMessage().getString().startsWith("✔");
            btn.setMessage(Component.literal((newVal ? "✔ " : "✖ ") + name));
            onChange.accept(newVal);
            config.save();
        }).bounds(x, y, w, h).build());
    }

    /**
     * Rows from y: outline checkbox, outline thickness, outline alpha, then red, green, blue and
     * alpha sliders, then the palette on row 7.
     */
    private void initColorOutlineTab(int x, int y, int spacing, int w, int h) {
        this.addRenderableWidget(Checkbox.builder(Component.translatable("crosshairtuner.gui.outline"), this.font)
                .pos(x, y)
                .selected(config.outline)
                .onValueChange((cb, val) -> {
                    config.outline = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(new IntSlider(x, y + spacing, w, h, Component.literal("Толщина обводки"), 1, 10, config.outlineThickness, val -> {
            config.outlineThickness = val;
            config.save();
        }));

        // Alpha sliders cover the full 0..255 range of one color channel.
        this.addRenderableWidget(new IntSlider(x, y + spacing * 2, w, h, Component.literal("Прозрачн. обводки"), 0, 255, config.outlineAlpha, val -> {
            config.outlineAlpha = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 3, w, h, Component.translatable("crosshairtuner.gui.color_r"), 0, 255, config.colorR, val -> {
            config.colorR = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 4, w, h, Component.translatable("crosshairtuner.gui.color_g"), 0, 255, config.colorG, val -> {
            config.colorG = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 5, w, h, Component.translatable("crosshairtuner.gui.color_b"), 0, 255, config.colorB, val -> {
            config.colorB = val;
            config.save();
        }));

        this.addRenderableWidget(new IntSlider(x, y + spacing * 6, w, h, Component.translatable("crosshairtuner.gui.color_a"), 0, 255, config.colorA, val -> {
            config.colorA = val;
            config.save();
        }));

        // Цветовая палитра-пресеты
        int palY = y + spacing * 7;
        int pBtnW = 20;
        int pGap = 4;
        // Eight 20-pixel buttons with 4-pixel gaps take 188 pixels, so with w at 194 the row is
        // centered at x + 3.
        int pStartX = x + (w - (pBtnW * 8 + pGap * 7)) / 2;

        // Each preset gives R, G and B; alpha is always forced to 255 by addPaletteButton.
        addPaletteButton(pStartX + (pBtnW + pGap) * 0, palY, pBtnW, 16, 0, 255, 0);   // Зеленый
        addPaletteButton(pStartX + (pBtnW + pGap) * 1, palY, pBtnW, 16, 0, 255, 255); // Голубой
        addPaletteButton(pStartX + (pBtnW + pGap) * 2, palY, pBtnW, 16, 255, 50, 50); // Красный
        addPaletteButton(pStartX + (pBtnW + pGap) * 3, palY, pBtnW, 16, 255, 255, 0); // Желтый
        addPaletteButton(pStartX + (pBtnW + pGap) * 4, palY, pBtnW, 16, 255, 255, 255);// Белый
        addPaletteButton(pStartX + (pBtnW + pGap) * 5, palY, pBtnW, 16, 255, 0, 255); // Пурпурный
        addPaletteButton(pStartX + (pBtnW + pGap) * 6, palY, pBtnW, 16, 255, 140, 0); // Оранжевый
        addPaletteButton(pStartX + (pBtnW + pGap) * 7, palY, pBtnW, 16, 50, 150, 255); // Синий
    }

    /**
     * Global switches. Each checkbox flips one config flag and saves at once.
     */
    private void initModsTab(int x, int y, int spacing, int w, int h) {
        this.addRenderableWidget(Checkbox.builder(Component.literal("Включить прицел"), this.font)
                .pos(x, y)
                .selected(config.enabled)
                .onValueChange((cb, val) -> {
                    config.enabled = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(Checkbox.builder(Component.literal("Скрывать при ADS"), this.font)
                .pos(x, y + spacing)
                .selected(config.hideOnAds)
                .onValueChange((cb, val) -> {
                    config.hideOnAds = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(Checkbox.builder(Component.literal("Заменять Vanilla"), this.font)
                .pos(x, y + spacing * 2)
                .selected(config.overrideVanilla)
                .onValueChange((cb, val) -> {
                    config.overrideVanilla = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(Checkbox.builder(Component.literal("Заменять TACZ"), this.font)
                .pos(x, y + spacing * 3)
                .selected(config.overrideTacz)
                .onValueChange((cb, val) -> {
                    config.overrideTacz = val;
                    config.save();
                })
                .build());

        this.addRenderableWidget(Checkbox.builder(Component.literal("Заменять SBW"), this.font)
                .pos(x, y + spacing * 4)
                .selected(config.overrideSbw)
                .onValueChange((cb, val) -> {
                    config.overrideSbw = val;
                    config.save();
                })
                .build());
    }

    /**
     * Applies the preset color at full opacity, then rebuilds so the R, G, B and A sliders on the
     * color tab move to the new values.
     */
    private void addPaletteButton(int x, int y, int width, int height, int r, int g, int b) {
        this.addRenderableWidget(Button.builder(Component.literal("■"), btn -> {
            config.colorR = r;
            config.colorG = g;
            config.colorB = b;
            config.colorA = 255;
            config.save();
            this.rebuildWidgets();
        }).bounds(x, y, width, height).build());
    }

    /**
     * Display label for each style. As a switch expression over the enum, it must cover every
     * constant to compile.
     */
    private String getStyleName(CrosshairConfig.CrosshairStyle style) {
        return switch (style) {
            case CROSS -> "Крест (+)";
            case T_STYLE -> "Т-образный (T)";
            case CIRCLE -> "Кольцо (O)";
            case BOX -> "Квадрат (□)";
            case DOT_ONLY -> "Точка (•)";
            case X_CROSS -> "Х-крест (x)";
        };
    }

    /**
     * Left empty so that the panel and the preview are the only things drawn over the game view.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * Order matters: first the panel, then the swatch, then the widgets on top via super.render,
     * and last the preview crosshair on top of everything.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int panelX = 10;
        int panelY = 8;
        int panelW = 214;
        int panelH = this.height - 16;

        // Эстетичный стеклянный панельный фон
        guiGraphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0xCC111116);
        guiGraphics.renderOutline(panelX, panelY, panelW, panelH, 0x708E8E93);

        // Покраска заголовков
        guiGraphics.drawString(this.font, "Настройка прицела", panelX + 12, panelY + 12, 0xFFFFFF);

        // Отрисовываем цветовой прямоугольник-индикатор выбранного цвета/обводки рядом с заголовком
        int swatchX = panelX + panelW - 24;
        int swatchY = panelY + 10;
        guiGraphics.fill(swatchX, swatchY, swatchX + 14, swatchY + 14, 0xFF000000); // Черная рамка
        // The combined config color fills a 12x12 square inset 1 pixel inside a 14x14 black square
        // at the top right of the panel.
        guiGraphics.fill(swatchX + 1, swatchY + 1, swatchX + 13, swatchY + 13, config.getCombinedColor());

        // The preview is drawn after the widgets at full screen size, so it lands at the screen
        // center, to the right of the panel on wide screens.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Отрисовываем прицел предпросмотра
        CrosshairRenderer.render(guiGraphics, this.width, this.height);
    }

    /**
     * Closing by any route saves the config before switching back to the parent screen.
     */
    @Override
    public void onClose() {
        config.save();
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }

    /**
     * Maps the slider's fraction from 0 to 1 linearly onto whole numbers from min to max. min must
     * differ from max, because both conversions divide by max - min.
     */
    public static class IntSlider extends AbstractSliderButton {
        private final int min;
        private final int max;
        private final Component prefix;
        private final Consumer<Integer> onChange;

        public IntSlider(int x, int y, int width, int height, Component prefix, int min, int max, int currentValue, Consumer<Integer> onChange) {
            // The starting fraction comes from the clamped value: with min -20, max 80 and a value
            // of 10, the fraction is 30 / 100 = 0.3.
            super(x, y, width, height, Component.empty(), (double) (Math.max(min, Math.min(max, currentValue)) - min) / (max - min));
            this.prefix = prefix;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            this.updateMessage();
        }

        public int getValue() {
            // Rounds to the nearest whole number: a fraction of 0.3 on -20..80 gives round(-20 +
            // 30) = 10.
            return (int) Math.round(min + this.value * (max - min));
        }

        /**
         * Clamps and updates the label, but does not call applyValue, so onChange is not fired.
         */
        public void setValue(int val) {
            this.value = (double) (Math.max(min, Math.min(max, val)) - min) / (max - min);
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            // The label reads as the prefix, a colon and the current whole-number value.
            this.setMessage(Component.empty().append(prefix).append(": " + getValue()));
        }

        @Override
        protected void applyValue() {
            if (onChange != null) {
                onChange.accept(getValue());
            }
        }
    }
}
