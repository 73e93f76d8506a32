/*
 * Binds the account-center screen's views. bind takes an already inflated root and looks up
 * thirteen ids in a fixed order, then builds a holder of eleven references whose root is the
 * CoordinatorLayout itself. The lookups are nested, so each one runs only after the previous one
 * succeeded. The shared local id always holds the id of the last lookup tried. When one comes back
 * null, the code after the labeled block can name exactly that view in the NullPointerException it
 * throws. bind either returns a holder with every lookup found or throws, so callers read the
 * public final fields only after a complete bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public final class AccountCenterBinding2 implements ViewBinding {

   public final CircleImageView avatar;

   public final ShapeableImageView loginMethodBackground;

   public final ConstraintLayout readingPreference;

   public final CoordinatorLayout root;

   public final TextView nickName;

   public final Toolbar toolbar;

   public final ConstraintLayout topHeader;

   public final TextView userId;

   public final ConstraintLayout userIdGroup;

   public final ConstraintLayout userNickNameGroup;

   public final AppCompatImageView vipIcon;

   /**
    * Parameter order differs from the field declaration order: the fifth argument is the VIP icon
    * and the sixth is the nickname text, so callers must follow this signature rather than the
    * field list.
    */
   public AccountCenterBinding2(CoordinatorLayout coordinatorLayout,
       CircleImageView circleImageView, ShapeableImageView shapeableImageView,
       ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView,
       TextView textView, Toolbar toolbar, ConstraintLayout constraintLayout2, TextView textView2,
       ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4) {
    this.root = coordinatorLayout;
    this.avatar = circleImageView;
    this.loginMethodBackground = shapeableImageView;
    this.readingPreference = constraintLayout;
    this.vipIcon = appCompatImageView;
    this.nickName = textView;
    this.toolbar = toolbar;
    this.topHeader = constraintLayout2;
    this.userId = textView2;
    this.userIdGroup = constraintLayout3;
    this.userNickNameGroup = constraintLayout4;
  }

   @Override
  public final CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Requires rootView to be a CoordinatorLayout. The cast runs only after all thirteen lookups
   * pass, so a missing view is reported before a wrong root type raises ClassCastException.
   */
  public static AccountCenterBinding2 bind(View rootView) {
    int id;
    // The labeled block is left either by the return inside it or by a break or by falling off its
    // end, and every exit other than the return reaches the throw below.
    missingId: {
      id = R.id.account_center_header_avatar;
      CircleImageView avatar = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatar != null) {
        id = R.id.bg_login_method;
        ShapeableImageView loginMethodBackground = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (loginMethodBackground != null) {
          id = R.id.cl_reading_preference;
          ConstraintLayout readingPreference = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
          if (readingPreference != null) {
            id = R.id.icon_vip;
            AppCompatImageView vipIcon = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (vipIcon != null) {
              id = R.id.nick_name;
              TextView nickName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
              if (nickName != null) {
                // nick_name_des, nick_name_more and topPanel are required just like the other ids:
                // a layout lacking any of them makes bind throw.
                id = R.id.nick_name_des;
                TextView nickNameDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (nickNameDes != null) {
                  id = R.id.nick_name_more;
                  ImageView nickNameMore = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                  if (nickNameMore != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (toolbar != null) {
                      id = R.id.top_header;
                      ConstraintLayout topHeader = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                      if (topHeader != null) {
                        id = R.id.topPanel;
                        AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (topPanel != null) {
                          id = R.id.userId;
                          TextView userId = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                          if (userId != null) {
                            id = R.id.user_id_group;
                            ConstraintLayout userIdGroup = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                            if (userIdGroup != null) {
                              id = R.id.user_nick_name_group;
                              ConstraintLayout userNickNameGroup = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                              if (userNickNameGroup != null) {
                                // The root is the view passed in, not a looked-up child, so
                                // getRoot returns exactly the view the caller bound.
                                return new AccountCenterBinding2((CoordinatorLayout) rootView, avatar,
                                    loginMethodBackground, readingPreference,
                                    vipIcon, nickName, toolbar,
                                    topHeader, userId, userIdGroup,
                                    userNickNameGroup);
                              }
                              // Reached only when user_nick_name_group is null. The break skips to
                              // the throw while id still equals that resource.
                              break missingId;
                            }
                          }
                          // Reached when userId or userIdGroup is null. An inner failure with no
                          // break of its own falls out of its if blocks to one of these breaks,
                          // and id stays at the failed lookup.
                          break missingId;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          break missingId;
        }
      }
    }
    // Example: if icon_vip is absent, id was last set to R.id.icon_vip, so the message ends with
    // that resource's name in package:type/entry form instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
