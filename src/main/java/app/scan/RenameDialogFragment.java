/*
 * Shows a bottom-anchored, full-width rename dialog prefilled with the current document name. The
 * name comes from arguments built by newInstance and is read in onCreateView before the views are
 * set up. Edits are tracked in typedName, and blank text disables confirm. Confirm passes the
 * typed name to RenameListener, or the original name if nothing was typed. Cancel calls onCancel.
 * Both then dismiss. The listener comes from setListener, or in onAttach from a parent fragment or
 * activity implementing RenameListener.
 */
package app.scan;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dralerex.truckloads.R;

public class RenameDialogFragment extends DialogFragment implements View.OnClickListener {


    private EditText nameInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * The latest input text, untrimmed. It stays empty until the first edit, and while empty,
     * confirm falls back to documentName.
     */
    private String typedName = "";
    /**
     * Empty when no arguments were given.
     */
    private String documentName = "";
    private RenameListener listener;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. The name
     * travels in the arguments instead.
     */
    public RenameDialogFragment() {
    }

    private void initViews(View view) {
        nameInput = view.findViewById(R.id.edt_name);
        // The text is set before the watcher is added, so the prefill neither marks a name as
        // typed nor touches confirmButton, which is still unassigned here.
        nameInput.setText(documentName);
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);

        nameInput.requestFocus();
        // Places the cursor after the prefilled name.
        nameInput.setSelection(nameInput.length());
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank or whitespace-only text disables confirm. Until the first edit, the button
                // keeps its layout state.
                confirmButton.setEnabled(!charSequence.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                typedName = editable.toString();
            }
        });

        cancelButton = view.findViewById(R.id.txt_cancel);
        clearButton = view.findViewById(R.id.img_clear);

        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.txt_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The name goes into the arguments bundle under "DOCUMENT_NAME", so it survives recreation of
     * the fragment.
     */
    public static RenameDialogFragment newInstance(String name) {
        RenameDialogFragment fragment = new RenameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DOCUMENT_NAME", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Clearing fires the watcher, which disables confirm and resets typedName to
                // empty.
                nameInput.setText("");
                break;
            case R.id.txt_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.txt_confirm:
                if (listener != null) {
                    // Example: opened with "Scan 1" and confirmed without editing, the listener
                    // receives "Scan 1".
                    if (TextUtils.isEmpty(typedName)) {
                        listener.onConfirm(documentName);
                    } else {
                        listener.onConfirm(typedName);
                    }

                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A recreated fragment has no listener set, so it falls back to its host.
        if (listener == null) {
            // A parent fragment wins over the activity when both implement the listener.
            if (getParentFragment() instanceof RenameListener) {
                listener = (RenameListener) getParentFragment();
            } else if (context instanceof RenameListener) {
                listener = (RenameListener) context;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            documentName = getArguments().getString("DOCUMENT_NAME");
        }
        View view = inflater.inflate(R.layout.rename_layout, container, false);
        // Taps outside the dialog do not dismiss it, so only cancel or confirm closes it.
        getDialog().setCanceledOnTouchOutside(false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Full screen width, height fitted to content, anchored at the bottom, with the keyboard
        // forced visible.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Returns this so the call can be chained after newInstance. The listener is not kept across
     * recreation, in which case onAttach looks it up from the host.
     */
    public RenameDialogFragment setListener(RenameListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RenameListener {
        void onConfirm(String name);

        void onCancel();
    }
}
