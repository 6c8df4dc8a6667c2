// Stand-in for androidx.fragment.app.Fragment: a framework android.app.Fragment whose field S holds its view once created.
package androidx.fragment.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

public class q_2 extends Fragment {
    public View S;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        S = view;
    }

    @Override
    public void onDestroyView() {
        S = null;
        super.onDestroyView();
    }
}
