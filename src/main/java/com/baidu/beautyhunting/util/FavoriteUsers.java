/*
 * Stores favourite user ids still to be sent to the follow endpoint, as comma-separated text in an
 * internal file with a copy in the cache directory. syncFavoriteUsers reads that list and hands
 * each id, with the account's uid and token, to a SyncFavoriteUserTask on one background thread. A
 * task whose reply has an accepting status calls removeFavoriteUserId, which rewrites both files
 * without the id. Failed ids are left in place, so each later sync retries them.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FavoriteUsers {

	public static void syncFavoriteUsers(Context context) {
		ArrayList<String> ids = loadFavoriteUserIds(context);
		if (!ids.isEmpty()) {
			// A single worker runs the tasks one after another, so their updates to the id files
			// never interleave. shutdown accepts no further tasks and does not wait for the queued
			// ones.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			for (String id : ids) {
				IdentityManager account = IdentityManager.getInstance(context);
				SyncFavoriteUserTask task = new SyncFavoriteUserTask(account.getUid(), 
						id, account.getToken());
				executor.execute(task);
			}
			executor.shutdown();
		}
	}

	private static ArrayList<String> loadFavoriteUserIds(Context context) {
		String idString = FileUtils.readInternalFile(context,
				".favorite_user_ids", "UTF-8");
		// When the internal file yields nothing, the ids are taken from the older cache-directory
		// file and copied into internal storage if any are found.
		if (TextUtils.isEmpty(idString)) {
			// Copy ids from the old location to the internal file
			File oldIdFile = new File(CacheFiles.cacheDir,
					".favorite_user_ids");
			if (oldIdFile.exists()) {
				idString = FileUtils.readFile(oldIdFile.getAbsolutePath());
				if (!TextUtils.isEmpty(idString)) {
					FileUtils.writeInternalFile(context,
							".favorite_user_ids", idString);
				}
			}
		}

		String[] sarray = idString.split(",");
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0; i < sarray.length; i++) {
			// Whitespace-only entries are skipped; the others are kept exactly as written,
			// including any surrounding spaces.
			if (!TextUtils.isEmpty(sarray[i].trim())) {
				ids.add(sarray[i]);
			}
		}
		return ids;
	}

	/**
	 * Removes the user id from the stored favorites.
	 * 
	 * @param context
	 * @param id
	 *            the id to remove
	 * @return true if the id was stored and has been removed
	 */
	static boolean removeFavoriteUserId(Context context, String id) {
		ArrayList<String> ids = loadFavoriteUserIds(context);
		// ArrayList.remove deletes just the first equal entry, so a repeated id stays in the list.
		boolean idIsInArray = ids.remove(id);
		if (idIsInArray) {
			StringBuilder favoritedIds = new StringBuilder();
			Iterator<String> iterator = ids.iterator();
			if (ids != null && ids.size() > 0) {
				while (iterator.hasNext()) {
					String next = iterator.next();
					if (!TextUtils.isEmpty(next.trim())) {
						favoritedIds.append(next).append(",");
					}
				}
				// Strips the final comma, which is always present because the remaining list is
				// non-empty and every entry is non-blank. An empty list produces an empty string.
				favoritedIds.deleteCharAt(favoritedIds.length() - 1);
			}
			FileUtils.writeInternalFile(context, ".favorite_user_ids",
					favoritedIds.toString());

			// Also persist in the old location
			File idFile = new File(CacheFiles.cacheDir, ".favorite_user_ids");
			if (!idFile.exists()) {
				try {
					idFile.createNewFile();
				} catch (IOException e) {
					// Returns success because the internal file already holds the updated list,
					// even though the cache copy could not be created.
					return true;
				}
			}
			FileUtils.writeFile(idFile.getAbsolutePath(),
					favoritedIds.toString());
		}
		return idIsInArray;
	}

}
