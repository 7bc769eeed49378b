/*
 * Writes a small offline package of JSON files into the app's data folder before each test. It
 * then checks loading through LoadITourDataAsyncTask and text creation through
 * TtsCreationAsyncTaskTest. Each brief is the object's name plus a fixed suffix, and each audio
 * name is "a", the id and ".mp3", so expected file contents follow from the names alone.
 */
package com.alnora.sxpygc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnora.sxpygc.TestTools;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.happytour.utils.XMEnDecrypt;
import com.alnora.sxpygc.total.detail.LoadITourDataAsyncTask;
import com.alnora.sxpygc.total.network.IOStatusObject;
import com.alnora.sxpygc.total.network.ServerConnectionReturn;
import com.alnora.sxpygc.total.network.ServerConnectionReturn2;
import com.alnora.sxpygc.total.util.TtsCreationAsyncTaskTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {
	/**
	 * Cleared before each load, so index 0 holds that load's only answer.
	 */
	private final List<Object> answers = new ArrayList<Object>();

	/**
	 * City 1 holds scene 2 (spots 3 and 4) and spot 5; country 9 stands alone.
	 */
	@Before
	public void writePackage() throws Exception {
		// The arguments are id, type, name, parent id and sub entries. The city lists only its
		// direct children, scene 2 and spot 5; the scene's own spots appear only in file 2.
		write(1, 0, "西安", 0, sub(2, 2, "大雁塔景区", 5, 3, "钟楼"));
		write(2, 2, "大雁塔景区", 1, sub(3, 3, "大雁塔", 4, 3, "大慈恩寺"));
		write(3, 3, "大雁塔", 2, null);
		write(4, 3, "大慈恩寺", 2, null);
		write(5, 3, "钟楼", 1, null);
		write(9, 1, "中国", 0, null);
	}

	/**
	 * Builds a two-entry sub array with only id, type and name, which are the fields the children
	 * read.
	 */
	private static JSONArray sub(int id1, int type1, String name1, int id2, int type2, String name2) throws Exception {
		return new JSONArray().put(new JSONObject().put("id", id1).put("type", type1).put("name", name1))
				.put(new JSONObject().put("id", id2).put("type", type2).put("name", name2));
	}

	private static void write(int id, int type, String name, int parentId, JSONArray sub) throws Exception {
		// For leaf objects sub is null, and org.json's put with null removes the key, so these
		// files have no sub and getSub gives an empty array.
		JSONObject json = new JSONObject().put("id", id).put("type", type).put("name", name).put("parentId", parentId)
				.put("brief", name + "的介绍").put("audio", "a" + id + ".mp3").put("sub", sub);
		File file = new File(DefinitionAdv.getMainResourcefolder() + "/data/" + id + ".json");
		// Creates data/ under the app's files folder on the first write.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.toString().getBytes("utf-8"));
	}

	private Object load(int id, int type) throws Exception {
		answers.clear();
		TestTools.run(new LoadITourDataAsyncTask(id, type, new ServerConnectionReturn2() {
			@Override
			public void ServerConnectionReturn2(Object object) {
				answers.add(object);
			}
		}));
		// The task must call back; if it never does, get(0) throws and the test fails.
		return answers.get(0);
	}

	@Test
	public void loadsEachTypeByIdAndNullOtherwise() throws Exception {
		assertEquals("西安", ((CityObject) load(1, 0)).getTourName());
		assertEquals(9, ((ITourData) load(9, 1)).getTourId());
		assertEquals(1, ((SceneObject) load(2, 2)).getParentId());
		assertEquals("钟楼", ((SpotPlace) load(5, 3)).getTourName());
		// Each of these is null: 77 has no file, 2 is a scene asked for as a city, and no object
		// has type 5.
		assertNull(load(77, 0));
		assertNull(load(2, 0));
		assertNull(load(1, 5));
	}

	private int tts(int id, int type) throws Exception {
		// A one-element array lets the inner class set a result that this method then reads.
		final IOStatusObject[] got = new IOStatusObject[1];
		TestTools.run(new TtsCreationAsyncTaskTest(id, type, new ServerConnectionReturn() {
			@Override
			public void ServerConnectionReturn(IOStatusObject ioStatusObject) {
				got[0] = ioStatusObject;
			}
		}));
		return got[0].getStatus();
	}

	/**
	 * XMEncryptFile XORs with a fixed key, so applying it to an encrypted file writes the plain
	 * text back out into a temp file.
	 */
	private static String decrypt(File file) throws Exception {
		File plain = File.createTempFile("plain", ".txt");
		XMEnDecrypt.XMEncryptFile(file.getPath(), plain.getPath());
		return new String(Files.readAllBytes(plain.toPath()), "utf-8");
	}

	@Test
	public void cityTtsWritesEncryptedTextAndTitleOfEachObject() throws Exception {
		// City 1 produces texts for itself and every object below it, all in the folder 1_txt
		// under the audio path.
		assertEquals(111, tts(1, 0));

		File folder = new File(DefinitionAdv.getAudioPath() + "1_txt");
		String[] names = { "西安", "大雁塔景区", "大雁塔", "大慈恩寺", "钟楼" };
		int[] ids = { 1, 2, 3, 4, 5 };
		for (int i = 0; i < ids.length; i++) {
			File text = new File(folder, "a" + ids[i] + ".mp3");
			// The stored file must not show the name as readable text, which shows it was
			// encrypted.
			assertFalse(new String(Files.readAllBytes(text.toPath()), "utf-8").contains(names[i]));
			assertEquals(names[i] + "的介绍", decrypt(text));
			// Each object also gets a title file, its audio name plus "_title", holding its
			// encrypted name.
			assertEquals(names[i], decrypt(new File(folder, "a" + ids[i] + ".mp3_title")));
		}
		// The task also writes ttslog.txt in the same folder.
		assertTrue(new File(folder, "ttslog.txt").length() > 0);
	}

	@Test
	public void sceneTtsWritesIntoItsCityFolderAndSkipsMissingParts() throws Exception {
		// Removing spot 4's file acts like a part of the package that was never downloaded.
		new File(DefinitionAdv.getMainResourcefolder() + "/data/4.json").delete();
		// Scene 2 has parent 1, so its texts go into 1_txt, the city's folder.
		assertEquals(111, tts(2, 2));

		File folder = new File(DefinitionAdv.getAudioPath() + "1_txt");
		assertEquals("大雁塔的介绍", decrypt(new File(folder, "a3.mp3")));
		assertFalse(new File(folder, "a4.mp3").exists());
		// The skipped spot's name is written to the log instead, and the task still reports 111.
		assertTrue(new String(Files.readAllBytes(new File(folder, "ttslog.txt").toPath()), "utf-8").contains("大慈恩寺"));
	}

	@Test
	public void unknownIdReports333() throws Exception {
		// There is no file for 77, so there is no data, and the task reports 333.
		assertEquals(333, tts(77, 0));
	}
}
