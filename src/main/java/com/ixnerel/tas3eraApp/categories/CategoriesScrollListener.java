/*
 * Hides the given floating button while a list scrolls down and shows it again when the list
 * scrolls up.
 */
package com.ixnerel.tas3eraApp.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CategoriesScrollListener extends RecyclerView.OnScrollListener{
    public final FloatingActionButton button;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy){
        // A positive dy means the content moved toward its end. The visibility checks avoid
        // repeating hide or show, and a dy of 0 changes nothing.
        if (dy > 0 && (button.getVisibility() == View.VISIBLE)){
            button.hide();
        } else if (dy < 0 && button.getVisibility() != View.VISIBLE){
            button.show();
        }
    }
    public CategoriesScrollListener(FloatingActionButton button){
        this.button = button;
    }
}
