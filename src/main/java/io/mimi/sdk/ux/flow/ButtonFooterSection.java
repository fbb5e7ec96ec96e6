package io.mimi.sdk.ux.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import io.mimi.sdk.ux.R;
import io.mimi.sdk.ux.flow.view.FooterSection;
import io.mimi.sdk.ux.flow.view.TriState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Footer with one button. The button state is enabled, disabled, or in progress (a spinner shows
 * in place of the button, which cannot be pressed).
 */
public class ButtonFooterSection extends FooterSection {

    /**
     * Starts as Enabled without touching the views. The layout's own state holds until
     * setButtonState is called.
     */
    private TriState buttonState = TriState.Enabled.INSTANCE;

    public ButtonFooterSection(@NonNull View view) {
        super(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_footer_button;
    }

    private Button button() {
        // Looked up on every call rather than cached.
        return getView().findViewById(R.id.footerButton);
    }

    @Override
    public void setTitle(@NonNull String title) {
        button().setText(title);
    }

    @Override
    public void setEnableButton(boolean enabled) {
        setButtonState(TriState.Factory.from(enabled));
    }

    @Override
    public void onClick(@NonNull Function0<Unit> action) {
        button().setOnClickListener(v -> action.invoke());
    }

    @NonNull
    public TriState getButtonState() {
        return buttonState;
    }

    public void setButtonState(@NonNull TriState state) {
        buttonState = state;
        // Identity comparison works because the states are single instances. Any other state shows
        // a disabled button.
        boolean inProgress = state == TriState.InProgress.INSTANCE;
        Button button = button();
        button.setEnabled(state == TriState.Enabled.INSTANCE);
        // INVISIBLE keeps the button's space, so the footer keeps its height while the spinner
        // shows.
        button.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        ProgressBar progress = getView().findViewById(R.id.footerProgress);
        progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }
}
