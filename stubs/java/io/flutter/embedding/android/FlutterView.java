// Stand-in for Flutter's embedding (io.flutter, unserved): only the render modes the app names.
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        surface,
        texture
    }
}
