// Stand-in for the AppIntro library's AppIntro2 (not served by a registry): slides in a ViewPager
// with skip, next and done buttons, only the members that IntroActivity uses.
package com.github.appintro;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.galtarel.R;

public abstract class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private boolean wizardMode;
    private boolean backButtonLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appintro_stub);
        pager = findViewById(R.id.vp);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppIntro2.this.onPageSelected(position);
            }
        });
        findViewById(R.id.skip).setOnClickListener(v -> onSkipPressed(currentSlide()));
        findViewById(R.id.next).setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        findViewById(R.id.done).setOnClickListener(v -> onDonePressed(currentSlide()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * In wizard mode the slides are walked one by one: next until the last slide, then done.
     * Otherwise done is offered on every slide.
     */
    public void setWizardMode(boolean wizardMode) {
        this.wizardMode = wizardMode;
        updateButtons();
    }

    /**
     * A locked back button does nothing, so the intro ends only through skip or done.
     */
    public void setSystemBackButtonLocked(boolean locked) {
        backButtonLocked = locked;
    }

    public void onDonePressed(Fragment currentFragment) {
        finish();
    }

    public void onSkipPressed(Fragment currentFragment) {
        finish();
    }

    protected void onPageSelected(int position) {
        updateButtons();
    }

    @Override
    public void onBackPressed() {
        if (!backButtonLocked) {
            super.onBackPressed();
        }
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        findViewById(R.id.next).setVisibility(!last ? View.VISIBLE : View.GONE);
        findViewById(R.id.done).setVisibility(!wizardMode || last ? View.VISIBLE : View.GONE);
    }
}
