package com.tornevo.core.model;

import java.util.List;

/** A course of the store, as the backend sends it. */
public class CourseModel {

    private String id;
    private String courseName;
    private String courseThumbnail;
    private String priceKicker;
    // May start with "EMI - " when the course can be paid in instalments
    private String price;
    private List<CourseInstallationModel> installationModels;
    private String category;
    private String subCategory;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public String getPriceKicker() {
        return priceKicker;
    }

    public String getPrice() {
        return price;
    }

    public List<CourseInstallationModel> getInstallationModels() {
        return installationModels;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }
}
