// Stand-in for the support library's Fragment, on the framework's android.app.Fragment.
package android.support.v4.app;

import android.content.Intent;

public class Fragment extends android.app.Fragment
{
    // As the support library does, the result goes to the activity's onActivityResult.
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }
}
