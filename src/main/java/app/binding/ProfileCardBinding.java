/*
 * Binds a card layout. bind collects fifteen child views plus the ConstraintLayout root and hands
 * them to the private constructor, which stores them in final fields. The first twelve lookups sit
 * in a nested chain that falls through to one shared throw. The last three each have their own
 * throw with the same message, so either way the first absent view ends bind with a
 * NullPointerException naming its resource. There is no inflate method, so the caller supplies an
 * already inflated view.
 */
package app.binding;

import com.dralerex.truckloads.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Привязка макета карточки профиля.
 */
public final class ProfileCardBinding implements ViewBinding {
    // Корневой контейнер карточки
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.name.
     */
    @NonNull
    public final CustomFontTextView nameText;

    @NonNull
    public final TextView roleText;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout infoRow;

    /**
     * Filled from R.id.status.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Bound to R.id.divider, so a layout must use that id for this view.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout actionRow;

    /**
     * Filled from R.id.badgeIcon.
     */
    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * Needs a Material ShapeableImageView under R.id.photo; a plain ImageView there causes a
     * ClassCastException in bind.
     */
    @NonNull
    public final ShapeableImageView photo;

    // Тот же корневой контейнер, что и rootView
    @NonNull
    public final ConstraintLayout bodyLayout;

    /**
     * Filled from R.id.date.
     */
    @NonNull
    public final TextView dateText;

    /**
     * Filled from R.id.value.
     */
    @NonNull
    public final CustomFontTextView valueText;

    // Document file rows also read these containers and the menu button.
    @NonNull
    public final LinearLayout checkBoxContainer;

    /**
     * Filled from R.id.document_menu_container.
     */
    @NonNull
    public final LinearLayout documentMenuContainer;

    /**
     * Filled from R.id.document_menu.
     */
    @NonNull
    public final ImageView documentMenu;

    /**
     * Arguments follow the order of the lookups in bind, with bodyLayout passed as the same object
     * as rootView.
     */
    private ProfileCardBinding(@NonNull ConstraintLayout rootView,
                               @NonNull CustomFontTextView nameText,
                               @NonNull TextView roleText,
                               @NonNull ImageView avatar,
                               @NonNull LinearLayout infoRow,
                               @NonNull TextView statusText,
                               @NonNull View separator,
                               @NonNull LinearLayout actionRow,
                               @NonNull ImageView badgeIcon,
                               @NonNull ConstraintLayout cardLayout,
                               @NonNull ShapeableImageView photo,
                               @NonNull ConstraintLayout bodyLayout,
                               @NonNull TextView dateText,
                               @NonNull CustomFontTextView valueText, @NonNull LinearLayout checkBoxContainer, @NonNull LinearLayout documentMenuContainer, @NonNull ImageView documentMenu) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.roleText = roleText;
        this.avatar = avatar;
        this.infoRow = infoRow;
        this.statusText = statusText;
        this.separator = separator;
        this.actionRow = actionRow;
        this.badgeIcon = badgeIcon;
        this.cardLayout = cardLayout;
        this.photo = photo;
        this.bodyLayout = bodyLayout;
        this.dateText = dateText;
        this.valueText = valueText;
        this.checkBoxContainer = checkBoxContainer;
        this.documentMenuContainer = documentMenuContainer;
        this.documentMenu = documentMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Создает привязку для карточки профиля.
     */
    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the shared throw at the end names the first view
        // that returned null.
        int id = R.id.name;
        CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
        if (name != null) {
            id = R.id.role;
            TextView role = ViewBindings.findChildViewById(rootView, id);
            if (role != null) {
                id = R.id.avatar;
                ImageView avatar = ViewBindings.findChildViewById(rootView, id);
                if (avatar != null) {
                    id = R.id.infoRow;
                    LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
                    if (infoRow != null) {
                        id = R.id.status;
                        TextView status = ViewBindings.findChildViewById(rootView, id);
                        if (status != null) {
                            id = R.id.divider;
                            View separator = ViewBindings.findChildViewById(rootView, id);
                            if (separator != null) {
                                id = R.id.actionRow;
                                LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                                if (actionRow != null) {
                                    id = R.id.badgeIcon;
                                    ImageView badge = ViewBindings.findChildViewById(rootView, id);
                                    if (badge != null) {
                                        id = R.id.cardLayout;
                                        ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (cardLayout != null) {
                                            id = R.id.photo;
                                            ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
                                            if (photo != null) {
                                                // This is not a lookup: the root is cast here, so a
                                                // root that is not a ConstraintLayout fails at this
                                                // line with ClassCastException before date is
                                                // searched.
                                                ConstraintLayout bodyLayout = (ConstraintLayout) rootView;
                                                id = R.id.date;
                                                TextView date = ViewBindings.findChildViewById(rootView, id);
                                                if (date != null) {
                                                    id = R.id.value;
                                                    CustomFontTextView value = ViewBindings.findChildViewById(rootView, id);
                                                    if (value != null) {
                                                        // The three views checked from here throw inside the
                                                        // chain instead of falling through, using the same
                                                        // message format as the shared throw below. Example:
                                                        // if document_menu_container is missing, bind throws
                                                        // at the second of these checks with that resource's
                                                        // name.
                                                        id = R.id.check_box_container;
                                                        LinearLayout checkBoxContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (checkBoxContainer == null) {
                                                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                        }

                                                        id = R.id.document_menu_container;
                                                        LinearLayout documentMenuContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (documentMenuContainer == null) {
                                                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                        }

                                                        id = R.id.document_menu;
                                                        ImageView documentMenu = ViewBindings.findChildViewById(rootView, id);
                                                        if (documentMenu == null) {
                                                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                        }

                                                        // Reached only when all fifteen lookups succeeded.
                                                        return new ProfileCardBinding((ConstraintLayout) rootView,
                                                                name,
                                                                role,
                                                                avatar,
                                                                infoRow,
                                                                status,
                                                                separator,
                                                                actionRow,
                                                                badge,
                                                                cardLayout,
                                                                photo,
                                                                bodyLayout,
                                                                date,
                                                                value, checkBoxContainer, documentMenuContainer, documentMenu);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first twelve lookups lead here; the last three throw on their own.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
