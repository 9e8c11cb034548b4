package com.bravenix.RoomDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bravenix.Models.ProfileDetailsModal;

import java.util.List;

@Entity
  public class ProfileDetailListTable {

        /**
         * An id of 0 is inserted as NULL, so SQLite assigns the next key.
         */
        @PrimaryKey(autoGenerate = true)
        public int id;

public int getId() {
        return id;
        }

public void setId(int id) {
        this.id = id;
        }
        /**
         * The whole list occupies one text column; NoteDao_Impl reads it back through
         * ListConverter.fromStringService.
         */
        @ColumnInfo(name = "LiverService")
        List<ProfileDetailsModal> profileDetailsModals = null;

        public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
        }

        public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
        }

        public void setProfileDetailsModals(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
        }

}
