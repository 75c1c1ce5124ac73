// Stand-in for Firebase Remote Config's value type (an outside service): the app names the type
// only.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
}
