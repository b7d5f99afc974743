/*
 * Checks that SerializedFileStore round-trips a card table through a named file, and how it reads
 * files from a shared external folder. The first test saves and loads through the application
 * context. The second writes Base64-encoded Java serialization straight into the folder named by
 * the store's externalDirSuffix, then loads each file by name.
 */
package com.garretia.cardgames.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGTableSerializable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerializedFileStoreTest {

	@Test
	public void savedTableIsReadBackWithItsCardsAndDeckState() {
		SerializedFileStore store = new SerializedFileStore();
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<CGCardSerializable> cards = new ArrayList<CGCardSerializable>();
		cards.add(new CGCardSerializable(CardSuit.COPPE, 3));
		cards.add(new CGCardSerializable(CardSuit.DENARI, 10));

		// The table holds two cards, 2 as the count of deck cards and SPADE 7 as the deck card;
		// the test expects saveObject to return 0 for this save.
		assertEquals(0, store.saveObject(context, new CGTableSerializable(cards, 2, new CGCardSerializable(CardSuit.SPADE, 7)), "table.sav"));
		CGTableSerializable table = (CGTableSerializable) store.loadObject(context, "table.sav");

		assertEquals(2, table.getCards().size());
		assertEquals(CardSuit.COPPE, table.getCards().get(0).getSuit());
		assertEquals(3, table.getCards().get(0).getValue());
		assertEquals(CardSuit.DENARI, table.getCards().get(1).getSuit());
		assertEquals(10, table.getCards().get(1).getValue());
		assertEquals(2, table.getNumberOfCardsFromDeck());
		assertEquals(CardSuit.SPADE, table.getCardFromDeck().getSuit());
		assertEquals(7, table.getCardFromDeck().getValue());
		// A name that was never saved gives null, not an exception.
		assertNull(store.loadObject(context, "missing.sav"));
	}

	@Test
	public void inSharedStorageOnlyTheSavedGameKindsAreReadBack() throws Exception {
		SerializedFileStore store = new SerializedFileStore();
		// The suffix starts and ends with a slash because writeShared appends it directly to the
		// external storage path and then places files inside it.
		store.externalDirSuffix = "/CardGames/Test/";
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<CGCardSerializable> cards = new ArrayList<CGCardSerializable>();
		cards.add(new CGCardSerializable(CardSuit.COPPE, 3));
		writeShared(store, "table.sav", new CGTableSerializable(cards, 0, null));
		// java.io.File is Serializable as well, so this file holds valid serialized data of a type
		// that is not a game table; the test expects the table to load and this one to give null.
		writeShared(store, "other.sav", new File("other"));

		assertNotNull(store.loadObject(context, "table.sav"));
		assertNull(store.loadObject(context, "other.sav"));
	}

	/** A file in the shared folder, written as the store writes its own. */
	private static void writeShared(SerializedFileStore store, String name, Serializable object) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory() + store.externalDirSuffix);
		dir.mkdirs();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// Closing the ObjectOutputStream before toByteArray flushes its buffered bytes; without it
		// the encoded data could be cut short.
		out.writeObject(object);
		out.close();
		FileOutputStream file = new FileOutputStream(new File(dir, name));
		file.write(Base64.encode(bytes.toByteArray(), Base64.DEFAULT));
		file.close();
	}
}
