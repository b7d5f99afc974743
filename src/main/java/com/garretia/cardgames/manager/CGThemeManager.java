/*
 * Keeps the list of themes and the chosen theme in shared preferences as JSON text, and loads the
 * chosen theme's wallpaper texture and music. The list always starts with the two built-in themes,
 * 01 and 02, whose files are app assets under theme/<id>/. Later entries come from remote objects,
 * and their files come from ResourceDownloader's theme directory. init must run first, because it
 * stores the Context that every preference read uses and seeds the list on first launch.
 * selectTheme saves the choice, swaps music and wallpaper, notifies listeners, and then unloads
 * the old wallpaper texture.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.parse.ParseObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGThemeManager {
	
	/**
	 * ACTIVE is the selected theme, SELECT is one that is present and can be chosen, and DOWNLOAD
	 * is one whose files are not on the device.
	 */
	public enum ThemeStatus { ACTIVE, SELECT, DOWNLOAD }
	
	/**
	 * Holds ThemeChangeListener entries and is guarded by the instance lock of the synchronized
	 * methods.
	 */
	private ArrayList listeners = new ArrayList();
	private ITextureRegion wallpaper = null;
	private Music music = null;
	private Context context;
		
	/**
	 * Duplicates are ignored, so each listener is notified once per change.
	 */
	public synchronized void addListener(ThemeChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public synchronized void removeListener(ThemeChangeListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Called from selectTheme after the new wallpaper and music are loaded, so listeners can read
	 * them inside onThemeChanged.
	 */
	private synchronized void notifyListeners() {
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			ThemeChangeListener listener = (ThemeChangeListener)listeners.get(i);
			listener.onThemeChanged();
			
		}
	}
	
	private static CGThemeManager instance = null;
	/**
	 * Created on the first call; init must still be called before any method that reads
	 * preferences.
	 */
	public static CGThemeManager getInstance() {
		if(instance == null) {
			instance = new CGThemeManager();
		}
		return instance;
	}

		
	/**
	 * The array key holds the whole theme list as one JSON array string, and the selected key
	 * holds a copy of one theme object. The THEME_*_KEY names are also the field names inside each
	 * theme object.
	 */
	private static String PREFS_NAME = "com.garretia.cardgames.sharedPreferences";
	private static String THEME_ARRAY_KEY = "com.garretia.cardgames.themeArray";
	private static String THEME_SELECTED_KEY = "com.garretia.cardgames.themeSelected";
	public static String THEME_ID_KEY = "com.garretia.cardgames.themeID";
	public static String THEME_NAME_IT_KEY = "com.garretia.cardgames.themeNameIT";
	public static String THEME_NAME_EN_KEY = "com.garretia.cardgames.themeNameEN";
	public static String THEME_COPYRIGHT_KEY = "com.garretia.cardgames.themeCopyright";
	
	public ITextureRegion getWallpaper() {
		return wallpaper;
	}
	
	/**
	 * On first launch the two defaults are stored and the first one is selected; later launches
	 * keep the saved list and choice. Wallpaper and music are then loaded for the current
	 * selection.
	 */
	public void init(Context c) {
		context = c;
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if(!preferences.contains(THEME_ARRAY_KEY)) {
			JSONArray array = defaultThemes();
			JSONObject selected = null;
			try {
				selected = array.getJSONObject(0);				
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
			Editor editor = preferences.edit();
			editor.putString(THEME_ARRAY_KEY, array.toString());
			editor.putString(THEME_SELECTED_KEY, selected.toString());
			editor.commit();		
		}
		loadWallpaper();
		loadMusic();
	}
	
	/**
	 * The stored text is parsed on every call, so a list written by saveThemes is seen at once.
	 * Returns null when parsing throws JSONException.
	 */
	public JSONArray getThemeArray() {
		JSONArray array = null;
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String themesStr = preferences.getString(THEME_ARRAY_KEY, null);
		try {
			array = new JSONArray(themesStr);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	
	public void saveThemes(List themeList) {
		JSONArray array = defaultThemes();
		Iterator iterator = themeList.iterator();
		while(iterator.hasNext()) {
			ParseObject parseTheme = (ParseObject)iterator.next();
			try {
				JSONObject theme = new JSONObject();
				theme.put(THEME_ID_KEY, parseTheme.getString("themeID"));
				theme.put(THEME_NAME_IT_KEY, parseTheme.getString("nameIT"));
				theme.put(THEME_NAME_EN_KEY, parseTheme.getString("nameEN"));
				theme.put(THEME_COPYRIGHT_KEY, parseTheme.getString("copyright"));
				array.put(theme);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(THEME_ARRAY_KEY, array.toString());
		editor.commit();
	}
	
	/**
	 * Returns 01 when the entry cannot be read.
	 */
	public String getThemeId(int themeIndex) {
		String result = "01";
		JSONArray array = getThemeArray();
		for(int i=0;i<array.length();i++) {
			try {
				JSONObject theme = array.getJSONObject(themeIndex);
				result = theme.getString(THEME_ID_KEY);
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Built-in themes, at index 0 and 1, are never DOWNLOAD. Example: with index 3 selected, index
	 * 1 is SELECT, index 3 is ACTIVE, and index 4 is SELECT only if its files are downloaded.
	 */
	public ThemeStatus getThemeStatus(int index) {
		ThemeStatus status = ThemeStatus.DOWNLOAD;
		if(index < 2) { //default skins are always present
			if(index == getSelectedIndex()) {
				status = ThemeStatus.ACTIVE;
			}
			else {
				status = ThemeStatus.SELECT;
			}
		}
		else {
			if(index == getSelectedIndex()) {
				status = ThemeStatus.ACTIVE;
			}
			else {
				String themeId = getThemeId(index);
				if(ResourceDownloader.isThemeDownloaded(themeId)) {
					status = ThemeStatus.SELECT;
				}
			}
		}
		return status;
	}
	
	/**
	 * A device language of it gets nameIT, and every other language gets nameEN; the result is
	 * empty if the field cannot be read.
	 */
	public String getThemeName(int themeIndex) {
		JSONArray array = getThemeArray();
		JSONObject theme = null;
		try {
			theme = array.getJSONObject(themeIndex);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String value = "";
		try {
			if(language.equals("it")) {
				value = theme.getString(THEME_NAME_IT_KEY);	
			}
			else {
				value = theme.getString(THEME_NAME_EN_KEY);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * Builds the preview image URL from two string resources, then the theme id and .png; id 05
	 * gives url, then path, then 05.png.
	 */
	public String getThemeUrl(int themeIndex) {
		String url = CGMainActivity.getInstance().getString(StringResourceIds.parse_url) + CGMainActivity.getInstance().getString(StringResourceIds.parse_paththeme) + getThemeId(themeIndex) + ".png";
		return url;
	}
	
	/**
	 * Finds the index of the stored selection by matching ids; returns 0 when no entry matches.
	 */
	public int getSelectedIndex() {
		String selectedId = getSelectedThemeId();
		JSONArray array = getThemeArray();
		int index = 0;
		for(int i=0;i<array.length();i++) {
			try {
				JSONObject theme = array.getJSONObject(i);
				String themeId = theme.getString(THEME_ID_KEY);
				if(selectedId.equals(themeId)) {
					index = i;
					break;
				}
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return index;
	}
	
	/**
	 * When nothing is stored, the fallback text 01 is not a JSON object, so parsing throws and the
	 * method still returns 01.
	 */
	public String getSelectedThemeId() {
		String value = "01";
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		try {
			JSONObject selected = new JSONObject(preferences.getString(THEME_SELECTED_KEY, "01"));
			value = selected.getString(THEME_ID_KEY);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * The whole theme object is stored, and getSelectedIndex finds it again by id, so the choice
	 * still resolves after saveThemes rebuilds the list.
	 */
	public void selectTheme(int themeIndex) {
		JSONObject selectedTheme = null;
		try {
			JSONArray array = getThemeArray();
			selectedTheme = array.getJSONObject(themeIndex);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(THEME_SELECTED_KEY, selectedTheme.toString());
		editor.commit();
		
		//Release current music
		if(music != null) {
			music.stop();
			music.release(); //load new music in [loadMusic]
			music = null;
		}
		
		//Load new wallpaper and music 
		ITextureRegion oldWallpaper = wallpaper;
		loadWallpaper();
		loadMusic();
		
		notifyListeners();
		//The listeners now show the new wallpaper, so the old atlas is no longer drawn
		if(oldWallpaper != null) {
			oldWallpaper.getTexture().unload();
		}
	}
	
	/**
	 * Makes a preview image for the built-in themes only, from theme_<id>.png in a 250 by 250
	 * atlas; other ids return null. It also changes the shared asset base path.
	 */
	public ITextureRegion loadThemeImage(int themeIndex) {
		String themeId = getThemeId(themeIndex);
		TextureRegion texture = null;
		if(themeId.equals("01") || themeId.equals("02")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("theme/" + themeId + "/");
			BitmapTextureAtlas installImgAtlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 250, 250, TextureOptions.BILINEAR);
			installImgAtlas.load();
			texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(installImgAtlas, context, "theme_" + themeId + ".png", 0, 0);
		}
		return texture;
	}
	
	/**
	 * Plays only when the music preference is on and a track is loaded, and sets looping before
	 * each play.
	 */
	public void resumeMusic() {
		if(AppPreferences.getInstance().isMusicEnabled()) {
			if(music != null && !music.isPlaying()) {
				music.setLooping(true);
				music.play();
			}
		}
	}
	
	public void pauseMusic() {
		if(music != null) {
			if(music.isPlaying()) {
				music.pause();
			}
		}
	}
	
	/**
	 * The two built-in entries, in the order 01 then 02. Index 0 is the first-launch selection and
	 * the wallpaper fallback.
	 */
	private JSONArray defaultThemes() {
		JSONArray array = new JSONArray();
		try {
			JSONObject theme = new JSONObject();
			theme.put(THEME_ID_KEY, "01");
			theme.put(THEME_NAME_IT_KEY, "Rosso Casinò");
			theme.put(THEME_NAME_EN_KEY, "Red Casino");
			theme.put(THEME_COPYRIGHT_KEY, "\u00a9 Samplesoft");
			array.put(theme);
			
			theme = new JSONObject();
			theme.put(THEME_ID_KEY, "02");
			theme.put(THEME_NAME_IT_KEY, "Verde Casinò");
			theme.put(THEME_NAME_EN_KEY, "Green Casino");
			theme.put(THEME_COPYRIGHT_KEY, "\u00a9 Samplesoft");
			array.put(theme);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	
	/**
	 * Built-in themes load from assets, and a downloaded theme loads its wallpaper file, which has
	 * no extension, from its theme directory. If the selected theme's files are missing, the first
	 * list entry becomes the saved selection and its asset wallpaper is used. Every path loads a
	 * 1020 by 700 atlas.
	 */
	private void loadWallpaper() {
		String selectedId = getSelectedThemeId();
		if(selectedId.equals("01") || selectedId.equals("02")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("theme/" + selectedId + "/");
			BitmapTextureAtlas backAtlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 1020, 700, TextureOptions.BILINEAR);
			backAtlas.load();
			wallpaper = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backAtlas, context, "wallpaper_" + selectedId + ".png", 0, 0);
		}
		else {
			if(ResourceDownloader.isThemeDownloaded(selectedId)) {
				File wallpaperFile = new File(ResourceDownloader.getThemeDirectory(selectedId) + "/wallpaper_" + selectedId);
				BitmapTextureAtlas backAtlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 1020, 700, TextureOptions.BILINEAR);
				backAtlas.load();
				wallpaper = TextureRegionFactory.createFromSource(backAtlas, FileBitmapTextureAtlasSource.create(wallpaperFile), 0, 0, false);
			}
			else {
				//use default theme
				selectedId = "01";
				JSONObject defaultTheme = null;
				try {
					defaultTheme = getThemeArray().getJSONObject(0);
					selectedId = defaultTheme.getString(THEME_ID_KEY);
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString(THEME_SELECTED_KEY, defaultTheme.toString());
				editor.commit();
				
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("theme/" + selectedId + "/");
				BitmapTextureAtlas backAtlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 1020, 700, TextureOptions.BILINEAR);
				backAtlas.load();
				wallpaper = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backAtlas, context, "wallpaper_" + selectedId + ".png", 0, 0);
			}
		}
	}
	
	/**
	 * On a load error, music keeps its earlier value, which is null after selectTheme released it,
	 * so resumeMusic then plays nothing.
	 */
	private void loadMusic() {
		String themeId = getSelectedThemeId();
		try {
			if(themeId.equals("01") || themeId.equals("02")) {
				String filename = "theme/" + themeId + "/music_" + themeId + ".mp3";
				music = MusicFactory.createMusicFromAsset(CGMainActivity.getInstance().getEngine().getMusicManager(), context, filename);
			}
			else {
				String filename = "/music_" + themeId;
				music = MusicFactory.createMusicFromPath(CGMainActivity.getInstance().getEngine().getMusicManager(), ResourceDownloader.getThemeDirectory(themeId) + filename);
			}
		} 
		catch (IllegalStateException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}
