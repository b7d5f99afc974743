/*
 * Keeps one shared set of AndEngine fonts and hands them out by weight and size. The fonts come
 * from two Signika Negative TTF assets, one regular and one light. Each font is created on demand
 * in its own texture atlas and stays cached in a field for the life of the singleton. init must
 * run first, because it stores the Context whose assets every loader reads; it also loads the two
 * sizes needed early, and loadAllFonts later loads the other six. getFont only reads the cached
 * fields and never loads anything itself.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.garretia.cardgames.CGMainActivity;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class CGFontManager {

    /**
     * Created on the first getInstance call, with no synchronization.
     */
    private static CGFontManager instance = null;

    private Context context;

    /**
     * Each field stays null until its load method runs. The number in the name is the logical
     * size, and the pixel size passed to FontFactory is twice that number (regularFont10 is
     * rendered at 20).
     */
    private Font regularFont10;
    private Font regularFont11;
    private Font lightFont12;
    private Font regularFont14;
    private Font lightFont16;
    private Font regularFont25;
    private Font regularFont32;
    private Font regularFont40;

    public static CGFontManager getInstance() {

        if (instance == null) {
            instance = new CGFontManager();
        }

        return instance;
    }

    /**
     * Returns the cached field for the pair as it is, so the result is null if init or
     * loadAllFonts has not yet loaded that size. Only eight pairs are accepted: REGULAR with 10,
     * 11, 14, 25, 32 or 40, and LIGHT with 12 or 16. Any other pair, such as REGULAR with SIZE_12,
     * falls out of the inner switch, is logged and ends in an AssertionError.
     */
    public Font getFont(CGFontManager.FontWeight aType, CGFontManager.FontSize aSize) {

        switch (aType) {
            case REGULAR:
                switch (aSize) {
                    case SIZE_10:
                        return regularFont10;

                    case SIZE_11:
                        return regularFont11;

                    case SIZE_14:
                        return regularFont14;

                    case SIZE_25:
                        return regularFont25;

                    case SIZE_32:
                        return regularFont32;

                    case SIZE_40:
                        return regularFont40;
                }
                break;

            case LIGHT:
                switch (aSize) {
                    case SIZE_12:
                        return lightFont12;

                    case SIZE_16:
                        return lightFont16;
                }
                break;
        }

        Log.d("Card Games", "CGFontManager ERROR font does not exists");
        throw new AssertionError();
    }

    /**
     * The Context is stored before loading because every loader calls context.getAssets(). The
     * null checks mean repeated calls load nothing again, though each call still replaces the
     * stored Context.
     */
    public void init(Context aContext) {

        context = aContext;

        if (regularFont11 == null) {
            loadRegularFont11();
        }

        if (lightFont16 == null) {
            loadLightFont16();
        }
    }

    /**
     * Reads the Context set by init, so calling this before init throws a NullPointerException at
     * context.getAssets(). Sizes that are already loaded are skipped, so repeated calls create no
     * second atlas.
     */
    public void loadAllFonts() {

        if (regularFont10 == null) {
            loadRegularFont10();
        }

        if (lightFont12 == null) {
            loadLightFont12();
        }

        if (regularFont14 == null) {
            loadRegularFont14();
        }

        if (regularFont25 == null) {
            loadRegularFont25();
        }

        if (regularFont32 == null) {
            loadRegularFont32();
        }

        if (regularFont40 == null) {
            loadRegularFont40();
        }
    }

    private void loadRegularFont10() {

        // Each font gets its own 256 by 256 atlas with premultiplied-alpha bilinear filtering, and
        // the font is antialiased and white. The final load() uploads the font before it is
        // returned by getFont.
        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont10 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 20, true, Color.WHITE);
        regularFont10.load();
    }

    private void loadRegularFont11() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont11 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 22, true, Color.WHITE);
        regularFont11.load();
    }

    private void loadLightFont12() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        lightFont12 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Light.ttf", 24, true, Color.WHITE);
        lightFont12.load();
    }

    private void loadRegularFont14() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont14 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 28, true, Color.WHITE);
        regularFont14.load();
    }

    private void loadLightFont16() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        lightFont16 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Light.ttf", 32, true, Color.WHITE);
        lightFont16.load();
    }

    private void loadRegularFont25() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont25 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 50, true, Color.WHITE);
        regularFont25.load();
    }

    private void loadRegularFont32() {

        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont32 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 64, true, Color.WHITE);
        regularFont32.load();
    }

    private void loadRegularFont40() {

        // The 80 px font is the only one given a taller atlas, 256 by 512.
        ITexture fontTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        regularFont40 = FontFactory.createFromAsset(CGMainActivity.getInstance().getFontManager(), fontTexture, context.getAssets(), "font/SignikaNegative-Regular.ttf", 80, true, Color.WHITE);
        regularFont40.load();
    }

    /**
     * getFont accepts each logical size only together with the weight its switch lists for it.
     */
    public enum FontSize {
        SIZE_10, SIZE_11, SIZE_12, SIZE_14, SIZE_16, SIZE_25, SIZE_32, SIZE_40
    }

    public enum FontWeight {
        REGULAR, LIGHT
    }
}
