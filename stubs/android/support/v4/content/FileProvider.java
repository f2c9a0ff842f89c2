// Stand-in for the support library's FileProvider, which the served support-v4 (r7) lacks. It
// hands out content Uris of its authority for files under the external-path roots that the
// provider's android.support.FILE_PROVIDER_PATHS meta-data names, and serves them back as files.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

	public static Uri getUriForFile(Context context, String authority, File file) {
		String path = canonical(file);
		for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
			String rootPath = canonical(root.getValue());
			if (path.startsWith(rootPath + "/")) {
				return new Uri.Builder().scheme("content").authority(authority)
						.appendPath(root.getKey())
						.appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/"))
						.build();
			}
		}
		throw new IllegalArgumentException("Failed to find configured root that contains " + path);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File root = roots(getContext(), uri.getAuthority()).get(uri.getPathSegments().get(0));
		if (root == null) {
			throw new FileNotFoundException("No root for " + uri);
		}
		String rootPath = canonical(root);
		String path = canonical(new File(root, uri.getPath().substring(uri.getPathSegments().get(0).length() + 2)));
		if (!path.startsWith(rootPath + "/")) {
			throw new SecurityException("Resolved path jumped beyond configured root");
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	/** The roots of the paths file, by name: only external-path is read. */
	private static Map<String, File> roots(Context context, String authority) {
		Map<String, File> roots = new HashMap<>();
		PackageManager pm = context.getPackageManager();
		try (XmlResourceParser parser = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
				.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
			while (parser.next() != XmlResourceParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlResourceParser.START_TAG && "external-path".equals(parser.getName())) {
					roots.put(parser.getAttributeValue(null, "name"),
							new File(Environment.getExternalStorageDirectory(), parser.getAttributeValue(null, "path")));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS", e);
		}
		return roots;
	}

	private static String canonical(File file) {
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Returns null in this stub, unlike the library's FileProvider, which answers with a
		// cursor of the file's display name and size.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		// Gives no type here, whereas the library's FileProvider derives the MIME type from the
		// file extension.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletes nothing in this stub, unlike the library, which deletes the file and returns 1
		// on success.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
