/*
 * Inflates the no-camera-access page and wires its allow button to
 * MainActivityImpl.checkCameraPermission.
 */
package net.galtarel.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import net.galtarel.R;

/**
 * The scan page while the app has no camera access: offers the permission request.
 */
public class CameraAccessFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_access, container, false);
        // The cast assumes the host is MainActivityImpl; requireActivity throws if the fragment is
        // already detached when the button is clicked.
        view.findViewById(R.id.button_allow_camera).setOnClickListener(
                v -> ((MainActivityImpl) requireActivity()).checkCameraPermission());
        return view;
    }
}
