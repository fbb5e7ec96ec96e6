package io.mimi.sdk.testflow.results;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.shared.HearingGrade;

/**
 * Result of the personalization (MT) test outside the health flavour: the hearing grade's name and
 * what it means for the sound personalization, in the grade's colour.
 */
public class CTPersonalizationResultsView extends FrameLayout {

    private HearingGrade hearingGrade;

    public CTPersonalizationResultsView(Context context) {
        this(context, null);
    }

    public CTPersonalizationResultsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this FrameLayout, so the grade views are found from it.
        LayoutInflater.from(context).inflate(R.layout.view_ct_personalization_results, this, true);
    }

    /**
     * Null until setHearingGrade is called.
     */
    @Nullable
    public HearingGrade getHearingGrade() {
        return hearingGrade;
    }

    public void setHearingGrade(HearingGrade grade) {
        // grade must not be null: its getters are called right away.
        hearingGrade = grade;
        TextView title = findViewById(R.id.ctGradeTitleTv);
        TextView description = findViewById(R.id.ctGradeDescriptionTv);
        title.setText(grade.getAbility());
        // getColor gives a colour resource, resolved here with the view's context.
        title.setTextColor(ContextCompat.getColor(getContext(), grade.getColor()));
        description.setText(grade.getAbilityDescription());
    }
}
