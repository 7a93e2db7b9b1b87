/*
 * Cycles a text view through the scan instruction strings while it is enabled: each one is shown
 * for five seconds, then hidden for three seconds before the next. Enabling starts the loop
 * through hideInstructions, and after that the two runnables post each other. Disabling removes
 * both pending posts and hides the text.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.teacapps.barcodescanner.pro.R;

/**
 * Text view that cycles through the scan instructions while it is enabled.
 */
public class ScanInstructionsView extends AppCompatTextView {

    /**
     * Shows the instruction following the current one and hides it again after 5 seconds.
     */
    private Runnable textRotator = new Runnable() {
        @Override
        public void run() {
            String[] instructions = getResources().getStringArray(R.array.scan_instructions);
            CharSequence currentText = getText();
            if(currentText != null){
                // Searches from the end for the shown text. With no match the index ends at -1,
                // and the increment below picks the first entry. For example, with three entries
                // and the third shown, index 2 becomes 3, and 3 % 3 wraps back to 0.
                int index = instructions.length - 1;
                while(index >= 0 && !currentText.equals(instructions[index])){
                    index --;
                }
                index ++;
                setText(instructions[index % instructions.length]);
                setVisibility(VISIBLE);
                postDelayed(hideRunnable, 5000);
            }
        }
    };

    private final Runnable hideRunnable = new Runnable(){
        @Override
        public void run() {
            hideInstructions();
        }
    };

    private void hideInstructions(){
        setVisibility(INVISIBLE);
        // Hands control back to textRotator, which closes the loop.
        postDelayed(textRotator, 3000);
    }

    public ScanInstructionsView(Context context) {
        super(context);
    }

    public ScanInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanInstructionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            hideInstructions();
        } else {
            setVisibility(INVISIBLE);
            removeCallbacks(textRotator);
            removeCallbacks(hideRunnable);
        }
    }
}
