/*
 * Reads e-mail and password and hands sign-in and password reset to the FirebaseAuthService
 * singleton; account creation goes through MainActivity's navigation helper. onViewCreated makes
 * MainActivity the service's completion listener, so the activity, not this fragment, handles the
 * result of a sign-in. Empty input stops a sign-in or reset request before any call is made.
 */
package org.meldatia.comicboxapp.fragments;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentLoginBinding;
import org.meldatia.comicboxapp.services.FirebaseAuthService;

public class LoginFragment extends Fragment implements View.OnClickListener {
    FragmentLoginBinding mBinding;
    private FirebaseAuthService mFirebaseAuthService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_login, container, false);
        mBinding.btnNewAccount.setOnClickListener(this);
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.txtPasswordLost.setOnClickListener(this);
        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init Listeners etc.

        ((MainActivity) getActivity()).getActivityState().setStatusText(getCurrentState());

        // Manage Firebase Authentication Logic
        mFirebaseAuthService = FirebaseAuthService.getInstance();
        // The activity receives the service's completion callbacks and decides what follows a
        // sign-in.
        mFirebaseAuthService.setOnFirebaseServiceCompleteListener((MainActivity) getActivity());
    }

    private String getCurrentState() {
        return "Einloggen";
    }

    public void showPasswordResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog takes ownership of the view through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_password, null);
        builder.setView(dialogView);

        final EditText txtEmail = (EditText) dialogView.findViewById(R.id.txtPasswordReset);

        builder.setTitle(R.string.password_lost);
        builder.setMessage(R.string.password_lost_message);
        builder.setPositiveButton(R.string.passwort_lost_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A blank address closes the dialog without sending mail; the text is not checked
                // in any other way.
                if (txtEmail.getText().toString().isEmpty())
                    return;
                FirebaseAuthService.getInstance().sendLostPasswortMail(txtEmail.getText().toString());

            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Both fields are read on every click, though only the login case uses them.
        String user = mBinding.txtUser.getText().toString();
        String pass = mBinding.txtPass.getText().toString();
        switch (v.getId()) {
            case R.id.txtPasswordLost:
                showPasswordResetDialog();
                break;
            case R.id.btnLogin:
                // If either field is empty, the method returns without any feedback to the user.
                if (user.isEmpty() || pass.isEmpty())
                    return;
                FirebaseAuthService.getInstance().signIn(user, pass);
                break;
            case R.id.btnNewAccount:
                ((MainActivity) getActivity()).navigationHelper.navigateTo(new AddNewAccountFragment(), false, R.id.action_start);
                break;
        }


    }
}
