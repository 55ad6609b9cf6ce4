// Stand-in for support-v13's ActivityCompat: hands every call on to support-v4's ActivityCompat.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
