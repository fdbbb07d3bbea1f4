/*
 * Swaps fragments in one container and keeps the bottom navigation and the host MainActivity in
 * step with the new screen. navigateTo replaces the fragment and optionally adds the change to the
 * back stack. It then checks the menu item whose id matches and tells the activity of the outgoing
 * fragment to update its layout.
 */
package org.meldatia.comicboxapp.utils;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.R;

public class NavigationHelper{

  private FragmentManager fragmentManager;
  private int fragmentContainer;
  private BottomNavigationView bottomNavigationView;

  public NavigationHelper(FragmentManager fragmentManager,int fragmentContainer,
      BottomNavigationView bottomNavigationView){

    this.fragmentManager = fragmentManager;
    this.fragmentContainer = fragmentContainer;
    this.bottomNavigationView = bottomNavigationView;
  }

  /**
   * Arguments are set before the transaction is built, so the new fragment sees them when it is
   * created.
   */
  public void navigateTo(Fragment fragment,boolean addToBackStack,int id,Bundle bundle){
    fragment.setArguments(bundle);
    navigateTo(fragment,addToBackStack,id);
  }

  public void removeCurrent(){
    try {
      // Any exception from the lookup or the transaction is swallowed, so the call never fails.
      Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

      fragmentTransaction.remove(currentFragment);
      fragmentTransaction.commit();
    }catch (Exception e){
    }


  }

  public void navigateTo(Fragment fragment,boolean addToBackStack,int id){
    // Read before the replace, so this is the outgoing fragment; on the first navigation it is
    // null and updateLayoutInformation is not called.
    Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    fragmentTransaction.replace(fragmentContainer,fragment);
    if (addToBackStack){
      fragmentTransaction.addToBackStack("");
    }

    fragmentTransaction.commit();

    // If no item has the given id, the menu selection stays unchanged.
    for (int i = 0; i < bottomNavigationView.getMenu().size(); i++){

      MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
      if (menuItem.getItemId() == id){
        menuItem.setChecked(true);
      }
    }


    if (currentFragment != null && currentFragment.getActivity() != null){
      // The cast requires the hosting activity to be a MainActivity.
      MainActivity mainActivity = (MainActivity) currentFragment.getActivity();
      mainActivity.updateLayoutInformation(fragment);
    }
  }
}
