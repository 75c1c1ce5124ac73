/*
 * Holds an upload key and a path. equals and hashCode both use the two fields, and two null values
 * count as equal.
 */
package com.cyvonex.vkvos.bean;

public class UploadData {

    public String key;

    public String path;

    public UploadData() {
    }

    public UploadData(String key, String path) {
        this.key = key;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadData that = (UploadData) o;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so UploadData(null, null) hashes to 0 and equals any other all-null
        // instance.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UploadData{" +
                "key='" + key + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
