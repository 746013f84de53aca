/*
 * Six-page WBC instruction slideshow with Previous, Next and Close controls. currentPage indexes
 * both pageImages and pageTitles, so the two arrays must stay the same length and in the same
 * order. Previous stops at the first page, Next finishes the screen from the last page, and Close
 * finishes at any time. onCreate does not draw page 0, so the first image and title come from the
 * layout.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garmedor.R;
import com.garmedor.util.AppUtils;

public class WBCInstructionActivity extends AppCompatActivity {
    private AppCompatImageView imageView;
    private AppCompatImageView closeButton;
    private AppCompatTextView previousText, nextText,infoText;

    /**
     * Six images; entry i goes with pageTitles[i].
     */
    private int[] pageImages = {R.drawable.wbc_instruction_1, R.drawable.wbc_instruction_2, R.drawable.wbc_instruction_3,
            R.drawable.wbc_instruction_4, R.drawable.wbc_instruction_5, R.drawable.wbc_instruction_6};

    private String[] pageTitles =  {"1. WBC Introduction","2. WBC Benefits","3. WBC Criteria & Businesses Participate","4. WBC T&C",
        "5. WBC Dashboard","6. Add Gold Referral"};

    /**
     * Stays within 0 to 5: Previous never goes below 0, and Next finishes instead of going past 5.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbcinstruction);

        imageView = findViewById(R.id.img);
        closeButton = findViewById(R.id.imgClose);
        previousText = findViewById(R.id.txtPrevious);
        infoText=findViewById(R.id.txtInfo);
        nextText = findViewById(R.id.txtNext);

        AppUtils.applyClickEffect(nextText);
        AppUtils.applyClickEffect(previousText);
        AppUtils.applyClickEffect(closeButton);


        previousText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page the index stays 0 and page 0 is simply drawn again.
                if (currentPage > 0) { currentPage -= 1; }


                imageView.setImageResource(pageImages[currentPage]);
                infoText.setText(pageTitles[currentPage]);
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 4 matches six pages: from page 4 Next moves to 5, and from page 5 (5 > 4) it
                // finishes. Changing the number of pages requires changing this limit.
                if (currentPage > 4) {
                    finish();
                } else {
                    currentPage += 1;
                    imageView.setImageResource(pageImages[currentPage]);
                    infoText.setText(pageTitles[currentPage]);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
    }
}
