package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the host-switching app's content provider (content://com.cyvonex.hostprovider):
 * its selected host is the stand-in server on 127.0.0.1. Register it before the Application
 * starts: Robolectric.buildContentProvider(HostProvider.class).create(HostProvider.AUTHORITY).
 */
public class HostProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cyvonex.hostprovider";
    /** The server whose ports are answered; set before the provider is queried. */
    public static StandIn server;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (server != null && "1".equals(selectionArgs == null ? null : selectionArgs[0])) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object column(String name) {
        switch (name) {
            case "title":
                return "stand-in";
            case "amidala_host":
            case "gateway_host":
                return "127.0.0.1";
            case "amidala_port":
            case "gateway_port":
                return String.valueOf(server.grpcPort());
            case "http_host":
                return server.httpBase();
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
