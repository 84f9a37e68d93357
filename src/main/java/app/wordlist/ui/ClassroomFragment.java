/*
 * Shows a classroom screen built only from the classroom_fragment layout.
 */
package app.wordlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalbera.easyword.R;

import kotlin.NotImplementedError;

/**
 * @description 教室
 **/
public final class ClassroomFragment extends Fragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters on the XML root are not
        // resolved against the container.
        final View view = inflater.inflate(R.layout.classroom_fragment, null);
        return view;
    }
}
