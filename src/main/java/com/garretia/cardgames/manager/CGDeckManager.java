/*
 * Stores the deck catalogue and the selected deck as JSON strings in private SharedPreferences,
 * and keeps the selected deck's card textures in a map. init must be called first, because every
 * preference read goes through the context it sets; on first run it writes the bundled deck as
 * both list and selection, then loads textures. selectDeck stores a new selection, rebuilds the
 * textures and then notifies listeners. Card sizes are read per call from the stored selection and
 * scaled to fit a 132×220 box. The bundled deck "01" loads from assets; other decks load from
 * files located through ResourceDownloader.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.game.CGCard.CardSuit;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGDeckManager {
	// Shared Preferences keys
	private static String prefsFileName = "com.garretia.cardgames.sharedPreferences";
	/**
	 * Holds the whole deck list as one JSON array string; entry 0 is always the bundled deck.
	 */
	private static String deckArrayKey = "com.garretia.cardgames.deckArray";
	/**
	 * Holds the selected deck's full JSON object, not just its id.
	 */
	private static String selectedDeckKey = "com.garretia.cardgames.deckSelected";
	public static String deckIdKey = "com.garretia.cardgames.deckID";
	public static String deckWidthKey = "com.garretia.cardgames.deckWidth";
	public static String deckHeightKey = "com.garretia.cardgames.deckHeigth";
	public static String deckNameItKey = "com.garretia.cardgames.deckNameIT";
	public static String deckNameEnKey = "com.garretia.cardgames.deckNameEN";
	public static String deckCopyrightKey = "com.garretia.cardgames.deckCopyright";
	
	// singleton instance
	private static CGDeckManager instance = null;
	
	// helpers and static vars
	private Context context;
	/**
	 * Raw list of UpdateListener objects; addListener refuses duplicates.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Maps buildCardKey keys, plus "0" for the back, to texture regions of the selected deck.
	 */
	private Map textureRegions = new HashMap();
	
	// listeners interface
	public synchronized void addListener(UpdateListener listener) {
		if(!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
	public synchronized void removeListener(UpdateListener listener) {
		if(this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}
	}
	private synchronized void notifyListeners() {
		// Listeners run on the caller's thread while this manager's lock is held.
		for(int i = 0; i < this.listeners.size(); i++) {
			((UpdateListener)this.listeners.get(i)).onUpdate();
		}
	}
	
	// param status enum
	public enum DeckStatus {
		/**
		 * The selected deck.
		 */
		ACTIVE,
		/**
		 * Available and can be chosen.
		 */
		SELECT,
		/**
		 * A remote deck whose files are not on the device yet.
		 */
		DOWNLOAD
	}
	
	/**
	 * Singleton implementation
	 * 
	 * @return CGDeckManager : the singleton of the class
	 */
	public static CGDeckManager getInstance() {
		// Created lazily on the first call, with no locking.
		if(instance == null) {
			instance = new CGDeckManager();
		}
		return instance;
	}
	
	/**
	 * Set the context
	 * 
	 * Build default user preferences and load textures
	 * 
	 * @param ctx : the context used for preferences and assets
	 * @return void
	 */
	public void init(Context ctx) {
		// context
		this.context = ctx;
		
		// build default shared preferences object
		SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		// Defaults are written only on first run; later runs keep the stored list and selection.
		if(!prefs.contains(deckArrayKey)) {
			JSONArray defaultDeckArray = this.createDefaultDecks();
			JSONObject defaultDeck = null;
			try {
				defaultDeck = defaultDeckArray.getJSONObject(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(deckArrayKey,  defaultDeckArray.toString());
			// The selection is stored as the whole first object, which is the bundled deck.
			editor.putString(selectedDeckKey,  defaultDeck.toString());
			editor.commit();
		}
		
		// load textures
		this.loadTextures();
	}
	
	public JSONArray getDeckArray() {
		SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		JSONArray deckArray = null;
		try {
			// Parsed from preferences on every call, so each caller gets a new array and changes
			// to it are not saved.
			deckArray = new JSONArray(prefs.getString(deckArrayKey, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deckArray;
	}
	
	public void cacheDecksFromParse(List parseDecks) {
		// create the JSONArray and add first default deck
		JSONArray deckArray = this.createDefaultDecks();
		
		// fill with decks downloaded from parse
		Iterator it = parseDecks.iterator();
		// Each Parse object becomes one entry after the bundled deck, which keeps index 0
		// reserved; the stored selection is left unchanged.
		while(it.hasNext()) {
			ParseObject object = (ParseObject)it.next();
			try {
				JSONObject deck = new JSONObject();
				// Parse field names map onto the same preference keys that the bundled deck uses.
				deck.put(deckIdKey, object.getString("deckID"));
				deck.put(deckWidthKey, object.getInt("width"));
				deck.put(deckHeightKey, object.getInt("height"));
				deck.put(deckNameItKey, object.getString("nameIT"));
				deck.put(deckNameEnKey, object.getString("nameEN"));
				deck.put(deckCopyrightKey, object.getString("copyright"));
				deckArray.put(deck);
			} catch (JSONException e) {
				// An entry whose put throws is left out, and the remaining entries continue.
				e.printStackTrace();
			}
		}
		
		// save on disk
		SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Overwrites the whole stored list.
		editor.putString(deckArrayKey, deckArray.toString());
		editor.commit();
	}
	
	public String getDeckId(int index) {
		// Returned when the array is empty or when the lookup at index throws, for example for an
		// index past the end.
		String deckID = "01";
		JSONArray deckArray = this.getDeckArray();
		for(int i=0; i < deckArray.length(); i++) {
			try {
				JSONObject deck = deckArray.getJSONObject(index);
				deckID = deck.getString(deckIdKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deckID;
	}
	
	public DeckStatus getDeckStatus(int index) {	
		// default status
		DeckStatus status = DeckStatus.SELECT;
		
		// if deck is default, check is selected
		if(index < 1) {
			// Index 0 is the bundled deck, so its status is never DOWNLOAD.
			status = (index == this.getSelectedIndex() ? DeckStatus.ACTIVE : DeckStatus.SELECT);
			return status;
		}
		
		// downloadable deck: active, already downloaded or still to download
		if(this.getSelectedIndex() == index) {
			status = DeckStatus.ACTIVE;
		} else {
			// Example: index 2 with the selection at 0 and its files absent gives DOWNLOAD; once
			// the files are downloaded it gives SELECT.
			status = ResourceDownloader.isDeckDownloaded(this.getDeckId(index)) ? DeckStatus.SELECT : DeckStatus.DOWNLOAD;
		}
		
		return status;
	}
	
	public String getDeckName(int index) {
		String name = "";
		JSONObject deck = null;
		JSONArray deckArray = this.getDeckArray();
		try {
			deck = deckArray.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String lang = Locale.getDefault().getLanguage();
		try {
			// The Italian name is used only when the default locale's language is "it"; every
			// other language gets the English name.
			name = (lang.equals("it") ? deck.getString(deckNameItKey) : deck.getString(deckNameEnKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public String getDeckImageUrl(int index) {
		String parse_url = CGMainActivity.getInstance().getString(StringResourceIds.parse_url);
		String parse_pathdeck = CGMainActivity.getInstance().getString(StringResourceIds.parse_pathdeck);
		String deckId = this.getDeckId(index);
		// Plain concatenation, so the string resources must supply any separators; an id of "05"
		// makes the URL end in "05.png".
		return parse_url + parse_pathdeck + deckId + ".png";
	}
	
	public JSONObject getSelectedDeck() {
		SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		JSONObject deck = null;
		try {
			// Parsed again on each call; returns null when the stored text does not parse.
			deck = new JSONObject(prefs.getString(selectedDeckKey, "01"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deck;
	}
	
	public int getSelectedIndex() {
		String selectedId = this.getSelectedDeckId();
		JSONArray deckArray = this.getDeckArray();
		for(int i=0; i < deckArray.length(); i++) {
			try {
				JSONObject deck = deckArray.getJSONObject(i);
				if(selectedId.equals(deck.getString(CGDeckManager.deckIdKey))) {
					// Index of the first entry whose id matches the selected id.
					return i;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no match, falls back to index 0, the bundled deck.
		return 0;
	}
	
	public String getSelectedDeckId() {
		String deckId = "01";	// default deck
		try {
			JSONObject deck = this.getSelectedDeck();
			deckId = deck.getString(deckIdKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deckId;
	}
	
	public float getDeckWidth() {
		JSONObject deck = null;
		// Fallback used only if reading the selected deck fails.
		float width = 132;	// default deck
		try {
			deck = this.getSelectedDeck();
			width = deck.getInt(deckWidthKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Raw width times computeScale times layout scale; the bundled 160×253 deck gives 160 ×
		// 0.825 = 132 before the layout scale.
		return width * this.computeScale() * CGMainActivity.getInstance().getLayout().getScale();
	}
	
	public float getPlaceholderWidth() {
		// A fixed base width scaled by the layout, independent of the selected deck.
		return 140 * CGMainActivity.getInstance().getLayout().getScale();
	}
	
	public float getDeckHeight() {
		JSONObject deck = null;
		float height = 220;	// default deck
		try {
			deck = this.getSelectedDeck();
			height = deck.getInt(deckHeightKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Scaled the same way as width: 253 × 0.825 ≈ 208.7 for the bundled deck, so its aspect
		// ratio is kept.
		return height * this.computeScale() * CGMainActivity.getInstance().getLayout().getScale();
	}
	
	public void selectDeck(int index) {
		JSONObject deck = null;
		try {
			deck = this.getDeckArray().getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The whole deck object is stored, so later reads of size and id need no list lookup.
		editor.putString(selectedDeckKey, deck.toString());
		editor.commit();
		// Textures are rebuilt before listeners are told, so listeners redraw with the new deck.
		this.loadTextures();
		this.notifyListeners();
	}
	
	public ITextureRegion loadDeckPreview(int index) {
		String deckId = this.getDeckId(index);
		ITextureRegion selectedTextureRegion = null;
		// Only the bundled deck gets a preview here; any other id returns null.
		if(deckId.equals("01")) {
			String basePath = "deck/" + deckId + "/";
			// The asset base path is shared factory state, so it is set just before each asset
			// load.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(basePath);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), 250, 250, TextureOptions.BILINEAR);
			atlas.load();
			selectedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this.context, "deck_" + deckId + ".png", 0, 0);
		}
		return selectedTextureRegion;
	}
	
	private String buildCardKey(int face, CardSuit suit) {
		// Example: COPPE with face 7 gives "COPPE7"; the back key "0" cannot clash, since every
		// card key starts with a suit name.
		return suit.name().concat(String.valueOf(face));
	}
	
	// MARK : public getters
	public ITextureRegion getBackTexture() {
		return (ITextureRegion)this.textureRegions.get("0");
	}
	
	public ITextureRegion getCardTexture(CardSuit suit, int face) {
		return (ITextureRegion)this.textureRegions.get(this.buildCardKey(face, suit));
	}
	
	// MARK : private helper methods
	private JSONArray createDefaultDecks() {
		// create the JSONArray and add first default deck
		JSONArray deckArray = new JSONArray();
		try {
			JSONObject deck = new JSONObject();
			deck.put(deckIdKey, "01");
			deck.put(deckWidthKey, 160);
			deck.put(deckHeightKey, 253);
			deck.put(deckNameItKey, "Napoletane");
			deck.put(deckNameEnKey, "Napoletane");
			deck.put(deckCopyrightKey, "© Modiano S.p.a.");
			deckArray.put(deck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return deckArray;
	}
	
	/**
	 * Largest uniform factor that fits the deck inside 132×220, min(132/w, 220/h); the bundled
	 * 160×253 deck gives min(0.825, 0.870) = 0.825.
	 */
	private float computeScale() {
		JSONObject deck = null;
		float defaultWidth = 132;
		float defaultHeight = 220;
		float deckWidth = defaultWidth;
		float deckHeight = defaultHeight;
		try {
			deck = this.getSelectedDeck();
			deckWidth = deck.getInt(deckWidthKey);
			deckHeight = deck.getInt(deckHeightKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		float wScale = defaultWidth / deckWidth;
		float hScale = defaultHeight / deckHeight;
		
		return wScale < hScale ? wScale : hScale;
	}
	
	private void loadTextures() {
		// unload the atlases of the previous deck, then empty cache
		for (Object region : this.textureRegions.values()) {
			((ITextureRegion) region).getTexture().unload();
		}
		// Each old region's texture is unloaded above before its entry is dropped here.
		this.textureRegions.clear();
		
		// cache back texture
		this.textureRegions.put("0", this.createBackTexture());
		
		// load a full deck in cache
		for(int i=1; i<=10; i++) {
			// Ten faces per suit, 40 cards in all, each in its own atlas. They are created after
			// the back, whose creation may reset the selection to the bundled deck, so cards and
			// back then come from the same deck.
			this.textureRegions.put(this.buildCardKey(i, CardSuit.BASTONI), this.createCardTexture(CardSuit.BASTONI, i));
			this.textureRegions.put(this.buildCardKey(i, CardSuit.COPPE), this.createCardTexture(CardSuit.COPPE, i));
			this.textureRegions.put(this.buildCardKey(i, CardSuit.DENARI), this.createCardTexture(CardSuit.DENARI, i));
			this.textureRegions.put(this.buildCardKey(i, CardSuit.SPADE), this.createCardTexture(CardSuit.SPADE, i));
		}
	}
	
	private ITextureRegion createCardTexture(CardSuit suit, int face) {
		int width = 0;
		int height = 0;
		String deckId = "01";
		try {
			JSONObject deck = this.getSelectedDeck();
			deckId = deck.getString(deckIdKey);
			width = deck.getInt(deckWidthKey);
			height = deck.getInt(deckHeightKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String fileName = "";
		String faceString = String.valueOf(face);
		// The file stem is one letter per suit plus the face (BASTONI C, COPPE B, DENARI A, SPADE
		// D), so DENARI 3 gives "A3".
		switch(suit) {
			case BASTONI:
				fileName = "C" + faceString;
				break;
			case COPPE:
				fileName = "B" + faceString;
				break;
			case DENARI:
				fileName = "A" + faceString;
				break;
			case SPADE:
				fileName = "D" + faceString;
				break;
		}
		
		ITextureRegion selectedTextureRegion = null;
		// The bundled deck loads ".png" assets from deck/01/; other decks read the stem, with no
		// extension, from their own directory.
		if(deckId.equals("01")) {
			String basePath = "deck/" + deckId + "/";
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(basePath);
			// Each atlas is exactly one card's size, and the region sits at the atlas origin.
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), width, height, TextureOptions.BILINEAR);
			atlas.load();
			selectedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this.context, fileName + ".png", 0, 0);
		} else {
			File texture = new File(ResourceDownloader.getDeckDirectory(deckId) + "/" + fileName);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), width, height, TextureOptions.BILINEAR);
			atlas.load();
			selectedTextureRegion = TextureRegionFactory.createFromSource(atlas, FileBitmapTextureAtlasSource.create(texture), 0, 0, false);
		}
		
		return selectedTextureRegion;
	}
	
	private ITextureRegion createBackTexture() {
		int width = 0;
		int height = 0;
		String deckId = "01";
		try {
			JSONObject deck = this.getSelectedDeck();
			deckId = deck.getString(deckIdKey);
			width = deck.getInt(deckWidthKey);
			height = deck.getInt(deckHeightKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ITextureRegion selectedTextureRegion = null;
		if(deckId.equals("01")) {
			// default texture
			String basePath = "deck/" + deckId + "/";
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(basePath);
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), width, height, TextureOptions.BILINEAR);
			atlas.load();
			selectedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this.context, "0" + ".png", 0, 0);
		} else {
			String backTexture = "0";
			// A non-bundled selection whose files are missing falls back to list entry 0.
			if(ResourceDownloader.isDeckDownloaded(deckId)) {
				// downloaded texture
				File texture = new File(ResourceDownloader.getDeckDirectory(deckId) + "/" + backTexture);
				BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), width, height, TextureOptions.BILINEAR);
				atlas.load();
				selectedTextureRegion = TextureRegionFactory.createFromSource(atlas, FileBitmapTextureAtlasSource.create(texture), 0, 0);
			} else {
				// not downloaded, fallback on the default deck back texture
				deckId = "01";
				width = 0;
				height = 0;
				JSONObject deck = null;
				try {
					deck = this.getDeckArray().getJSONObject(0);
					deckId = deck.getString(deckIdKey);
					width = deck.getInt(deckWidthKey);
					height = deck.getInt(deckHeightKey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// save default deck preference
				SharedPreferences prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Side effect: the stored selection is reset to the bundled deck, and the card
				// textures that loadTextures loads next read this selection.
				editor.putString(selectedDeckKey, deck.toString());
				editor.commit();
				// create default texture
				backTexture = "0";
				String basePath = "deck/" + deckId + "/";
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(basePath);
				BitmapTextureAtlas atlas = new BitmapTextureAtlas(CGMainActivity.getInstance().getTextureManager(), width, height, TextureOptions.BILINEAR);
				atlas.load();
				selectedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this.context, backTexture + ".png", 0, 0);
			}
		}
		
		return selectedTextureRegion;
	}
}
