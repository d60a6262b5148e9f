// Stand-in for the support library's compat activity, under the short name the module calls:
// a plain Activity, nothing more.
package android.support.v7.app;

public class c extends android.app.Activity {
}
