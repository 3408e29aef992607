/*
 * Holds the drawer layout and the nested category binding in final fields set by the constructor,
 * and leaves bindVariables to the concrete binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class MainDrawerBindingBase extends ViewDataBinding {

  public final DrawerLayout drawerLayout;
  public final CategoryBindingBase categoryBinding;

  public MainDrawerBindingBase(View _root,
                               DrawerLayout drawerLayout, CategoryBindingBase categoryBinding) {
    super(_root, 1);
    this.drawerLayout = drawerLayout;
    this.categoryBinding = categoryBinding;
  }

  public abstract void bindVariables();
}
