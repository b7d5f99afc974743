/*
 * Loads and caches the textures the screens draw. These are single-image regions for the splash,
 * loading, logo, buttons and placeholders, plus three texture-pack libraries for game, left-menu
 * and right-menu sprites. setContext must be called before any prepare method, since the loaders
 * read assets through it. Each prepare method loads only what is still null, so repeated calls
 * reuse the existing atlases. The getters return the cached regions directly, and each is null
 * until its prepare call has run. Only the splash logo can be released; everything else stays
 * loaded for the life of the singleton.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.util.Log;

import com.garretia.cardgames.CGMainActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class CGGraphicManager {

    /**
     * Created on the first getInstance call, with no synchronization.
     */
    private static CGGraphicManager instance = null;

    private Context context;

    // Splash and loading graphics
    private ITextureRegion splashLogo;
    private ITextureRegion loadingLogo;

    // Game logo and menu graphics
    private ITextureRegion gameLogo;
    private ITextureRegion gameButtonNormal;
    private ITextureRegion gameButtonDisabled;
    private ITextureRegion appImagePlaceholder;
    private ITextureRegion playerPlaceholder;
    /**
     * These libraries are built from texture-pack XML files. Each one maps an integer index to a
     * region of its pack's texture, and getTextureRegion reads from them.
     */
    private TexturePackTextureRegionLibrary menuLeftTextures;
    private TexturePackTextureRegionLibrary menuRightTextures;

    // Game graphics
    private TexturePackTextureRegionLibrary gameTextures;

    public static CGGraphicManager getInstance() {

        if (instance == null)
            instance = new CGGraphicManager();

        return instance;
    }

    public ITextureRegion getSplashLogo() {
        return splashLogo;
    }

    public ITextureRegion getLoadingLogo() {
        return loadingLogo;
    }

    public ITextureRegion getGameLogo() {
        return gameLogo;
    }

    public ITextureRegion getGameButtonNormal() {
        return gameButtonNormal;
    }

    public ITextureRegion getGameButtonDisabled() {
        return gameButtonDisabled;
    }

    public ITextureRegion getAppImagePlaceholder() {
        return appImagePlaceholder;
    }

    public ITextureRegion getPlayerPlaceholder() {
        return playerPlaceholder;
    }

    /**
     * Looks up the region by index in the chosen library. The library is null until
     * prepareGameGraphics or prepareMenuGraphics has run, so calling this earlier throws a
     * NullPointerException.
     */
    public ITextureRegion getTextureRegion(CGGraphicManager.TextureType aTextureType, int aTextureIdx) {

        TexturePackTextureRegion lTextureRegion = null;

        switch (aTextureType) {
            case GAME:
                lTextureRegion = gameTextures.get(aTextureIdx);
                break;

            case MENU_LEFT:
                lTextureRegion = menuLeftTextures.get(aTextureIdx);
                break;

            case MENU_RIGHT:
                lTextureRegion = menuRightTextures.get(aTextureIdx);
                break;

            default:
                Log.d("Card Games", "CGGraphicManager:getTextureRegion ERROR textureType does not exist!");
                throw new AssertionError();
        }

        return lTextureRegion;
    }

    public void setContext(Context aContext) {
        context = aContext;
    }

    public void prepareSplashGraphics() {

        if (splashLogo == null) {
            loadSplashLogo();
        }
    }

    /**
     * Unloads the atlas created in loadSplashLogo and clears the reference. A later
     * prepareSplashGraphics creates and loads a new atlas.
     */
    public void releaseSplashGraphics() {
        if (splashLogo != null) {
            unloadSplashLogo();
        }
    }

    public void prepareLoadingGraphics() {

        if (loadingLogo == null) {
            loadLoadingLogo();
        }
    }

    /**
     * Loads the game logo and the game texture pack. setContext must come first, because the pack
     * loader reads context.getAssets().
     */
    public void prepareGameGraphics() {

        if (gameLogo == null) {
            loadGameLogo();
        }

        if (gameTextures == null) {
            // The loader reads the XML from assets and creates the texture through the activity's
            // texture manager. The second argument to loadFromAsset is the asset folder against
            // which the pack's image path is resolved.
            TexturePackLoader texturePackLoader = new TexturePackLoader(context.getAssets(), CGMainActivity.getInstance().getTextureManager());
            TexturePack gameTexturePack;
            try {
                gameTexturePack = texturePackLoader.loadFromAsset("graphic/GameTexture.xml", "graphic/");
                // loadTexture uploads the pack image before the library is taken from it. A parse
                // failure is logged and turned into an AssertionError, which leaves gameTextures
                // null.
                gameTexturePack.loadTexture();
                gameTextures = gameTexturePack.getTexturePackTextureRegionLibrary();
            } catch (final TexturePackParseException tpe) {
                Log.d("Card Games", "CGGraphicManager:prepareGameGraphics ERROR " + tpe);
                throw new AssertionError();
            }
        }
    }

    /**
     * Each piece is loaded only if it is still null. If one texture pack fails, the pieces loaded
     * before it stay loaded, and a later call retries only what is missing.
     */
    public void prepareMenuGraphics() {

        if (gameButtonNormal == null)
            loadGameButtonNormal();

        if (gameButtonDisabled == null)
            loadGameButtonDisabled();

        if (appImagePlaceholder == null)
            loadAppImagePlaceholder();

        if (playerPlaceholder == null)
            loadPlayerPlaceholder();

        if (menuLeftTextures == null) {
            TexturePackLoader texturePackLoader = new TexturePackLoader(context.getAssets(), CGMainActivity.getInstance().getTextureManager());
            TexturePack menuLeftTexturePack;
            try {
                menuLeftTexturePack = texturePackLoader.loadFromAsset("graphic/MenuLeftTexture.xml", "graphic/");
                menuLeftTexturePack.loadTexture();
                menuLeftTextures = menuLeftTexturePack.getTexturePackTextureRegionLibrary();
            } catch (final TexturePackParseException tpe) {
                Log.d("Card Games", "CGGraphicManager:prepareMenuGraphics ERROR " + tpe);
                throw new AssertionError();
            }
        }

        // Follows the same steps as the left pack, with a separate loader. The right pack is
        // reached only after the left one has loaded, because a left parse failure throws first.
        if (menuRightTextures == null) {
            TexturePackLoader texturePackLoader = new TexturePackLoader(context.getAssets(), CGMainActivity.getInstance().getTextureManager());
            TexturePack menuRightTexturePack;
            try {
                menuRightTexturePack = texturePackLoader.loadFromAsset("graphic/MenuRightTexture.xml", "graphic/");
                menuRightTexturePack.loadTexture();
                menuRightTextures = menuRightTexturePack.getTexturePackTextureRegionLibrary();
            } catch (final TexturePackParseException tpe) {
                Log.d("Card Games", "CGGraphicManager:prepareMenuGraphics ERROR " + tpe);
                throw new AssertionError();
            }
        }
    }

    private void loadSplashLogo() {

        // The asset base path is a static setting of the factory, shared by all callers. For that
        // reason every loader sets it again before createFromAsset instead of relying on an
        // earlier call.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        // The atlas is 750 by 104 pixels and the image is placed at 0,0, so the image must fit
        // within those bounds. The atlas is loaded before the region is created on it.
        BitmapTextureAtlas logoTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 750, 104, TextureOptions.BILINEAR);
        logoTexture.load();
        splashLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoTexture, context, "SplashLogo.png", 0, 0);
    }

    private void unloadSplashLogo() {
        // getTexture returns the BitmapTextureAtlas made in loadSplashLogo, and that atlas is what
        // gets unloaded here.
        splashLogo.getTexture().unload();
        splashLogo = null;
    }

    private void loadLoadingLogo() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lLogoTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 240, 240, TextureOptions.BILINEAR);
        lLogoTexture.load();
        loadingLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lLogoTexture, context, "LoadingLogo.png", 0, 0);
    }

    private void loadGameLogo() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lLogoTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 640, 100, TextureOptions.BILINEAR);
        lLogoTexture.load();
        gameLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lLogoTexture, context, "GameLogo.png", 0, 0);
    }

    /**
     * The normal and disabled buttons each get a separate 220 by 130 atlas, so each button image
     * must fit within that size.
     */
    private void loadGameButtonNormal() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lNormalButtonTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 220, 130, TextureOptions.BILINEAR);
        lNormalButtonTexture.load();
        gameButtonNormal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lNormalButtonTexture, context, "GameButtonNormal.png", 0, 0);
    }

    private void loadGameButtonDisabled() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lDisabledButtonTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 220, 130, TextureOptions.BILINEAR);
        lDisabledButtonTexture.load();
        gameButtonDisabled = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lDisabledButtonTexture, context, "GameButtonDisabled.png", 0, 0);
    }

    private void loadAppImagePlaceholder() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lPlaceholderTexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 250, 250, TextureOptions.BILINEAR);
        lPlaceholderTexture.load();
        appImagePlaceholder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lPlaceholderTexture, context, "AppImagePlaceholder.png", 0, 0);
    }

    private void loadPlayerPlaceholder() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphic/");

        BitmapTextureAtlas lPlayerPlaceholdertexture = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 80, 80, TextureOptions.BILINEAR);
        lPlayerPlaceholdertexture.load();
        playerPlaceholder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lPlayerPlaceholdertexture, context, "PlayerPlaceholder.png", 0, 0);
    }

    /**
     * Selects which library getTextureRegion reads from.
     */
    public enum TextureType {GAME, MENU_LEFT, MENU_RIGHT}
}
