package com.videomaker.core.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import photovideo.maker.withanimationss.Activity.DashBoardAciviy;
import photovideo.maker.withanimationss.helper.Utility;

/** The server address of the beat templates ("base_beat"), kept where the beat template list asks. */
public class BaseBeatListener implements ValueEventListener {

    public BaseBeatListener(DashBoardAciviy dashboard) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String base = snapshot.getValue(String.class);
        if (base != null) {
            Utility.rtto = base;
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
