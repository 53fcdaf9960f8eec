/*
 * Activity that only runs the base onCreate, setting no layout or other state.
 */
package com.garvatro.garvatro;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public class EmailConfirm extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
