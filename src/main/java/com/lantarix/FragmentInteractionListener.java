package com.lantarix;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated.
 */
public interface FragmentInteractionListener {

    void onListFragmentInteraction(String fragmentId, Object listItem);
}
