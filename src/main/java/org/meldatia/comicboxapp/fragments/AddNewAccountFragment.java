/*
 * Collects an email, the password twice and a user name for a new account. onCreateView wires the
 * create button to onClick. onViewCreated sets the activity's status text and registers
 * MainActivity as the listener on the FirebaseAuthService singleton, so the results of
 * authentication reach the activity. On a valid click the fragment first hands a Firebase User to
 * FirebaseDataService and then asks FirebaseAuthService to create the account.
 */
package org.meldatia.comicboxapp.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;
import org.meldatia.comicboxapp.databinding.FragmentAddNewAccountBinding;
import org.meldatia.comicboxapp.entities.firebase.User;
import org.meldatia.comicboxapp.services.FirebaseAuthService;
import org.meldatia.comicboxapp.services.FirebaseDataService;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddNewAccountFragment extends Fragment implements View.OnClickListener {


    private FragmentAddNewAccountBinding mBinding;
    private FirebaseAuthService mFirebaseAuthService;

    public AddNewAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_new_account, container, false);
        mBinding.btnCreateUser.setOnClickListener(this);
        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.getActivityState().setStatusText(getCurrentState());

        // Registered in onViewCreated, so the listener is in place before any click can call
        // createAccount.
        mFirebaseAuthService= FirebaseAuthService.getInstance();
        mFirebaseAuthService.setOnFirebaseServiceCompleteListener((MainActivity) getActivity());
    }

    private String getCurrentState(){
        return "Neuen Account erstellen";
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnCreateUser){
            String email = mBinding.txtEmail.getText().toString();
            String password1 = mBinding.txtPassword.getText().toString();
            String password2 = mBinding.txtPassword2.getText().toString();
            String userName = mBinding.txtUserName.getText().toString();

            // All four fields must be non-empty; whitespace alone counts as filled because the
            // text is never trimmed.
            if(!email.isEmpty() && !password1.isEmpty() && !password2.isEmpty() && !userName.isEmpty()){
                // Exact, case-sensitive comparison of the two password entries.
                if(password1.equals(password2)){
                    User user = new User();

                    user.username = userName;
                    Date d = new Date();
                    // Day and month are zero-padded and separated by dots, so day 5 of month 3
                    // gives 05.03 followed by the four-digit year.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    user.member_since = sdf.format(d);

                    // The profile goes to the data service before createAccount is called; this
                    // fragment keeps no reference to it afterwards.
                    FirebaseDataService.getInstance().setUser(user);
                    FirebaseAuthService.getInstance().createAccount(email,password1);

                }else {
                    // Validation errors appear as a long Snackbar on the fragment's own view, and
                    // nothing is sent.
                    Snackbar.make(getView(),R.string.create_user_password_error,Snackbar.LENGTH_LONG).show();
                }
            }else{
                Snackbar.make(getView(),R.string.create_user_error,Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
