/*
 * Read-only view of one store course: its name, prices and category, its instalments and pricing
 * plans, its add-ons, and the study material and book that may come with it. Prices, flags and ids
 * are all text, so readers compare them against values such as "1" and parse rupee amounts
 * themselves. The two nested classes describe the study material and the book and are reached
 * through getStudyMaterial and getBookModel. Whether each of these must be bought too is decided
 * by its own compulsory flag.
 */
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
    /**
     * No default list is set, so this is null unless filled, and callers must check it before
     * iterating.
     */
    private List<CourseInstallationModel> installationModels;
    private String category;
    private String subCategory;
    // The school class of a class course; null for the others
    private String classId;
    /**
     * Like the instalments, the plan and add-on lists have no initial value and are returned as
     * held, without a copy.
     */
    private List<CoursePricingPlansModel> pricingPlans;
    private List<CourseUpSellModel> upSellModelList;
    // "1" when the study material or the book must be bought with the course
    private String studyMaterialCompulsory;
    /**
     * Read together with studyMaterialCompulsory: the flag says whether the material is required,
     * and this object gives its title, prices and image.
     */
    private StudyMaterial studyMaterial;
    private String bookCompulsory;
    /**
     * bookId identifies the book, and bookModel carries its title, price and image for display.
     */
    private String bookId;
    private Book bookModel;
    // Whole rupees of one instalment; blank, "-1" or "0" when there are none
    private String installmentAmount;
    private String test_series_id;
    // "1" when the user has bought the course
    private String isPaid;
    /**
     * The list price as text, kept separate from the selling price in price.
     */
    private String mrp;
    private String courseDemoVideo;
    /**
     * The course's teacher is described by three plain strings rather than a nested object.
     */
    private String teacherId;
    private String teacherName;
    private String teacherImage;
    /**
     * Five separate feature lines rather than a list; any of them stays null when not filled.
     */
    private String courseFeature1, courseFeature2, courseFeature3, courseFeature4, courseFeature5;

    /** Printed study material sold with the course; prices in whole rupees. */
    public static class StudyMaterial {
        private String title;
        private String price;
        private String discountPrice;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getImage() {
            return image;
        }
    }

    /** A book shipped with the course; price in whole rupees. */
    public static class Book {
        private String title;
        private String price;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }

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

    public List<CoursePricingPlansModel> getPricingPlans() {
        return pricingPlans;
    }

    public List<CourseUpSellModel> getUpSellModelList() {
        return upSellModelList;
    }

    public String getStudyMaterialCompulsory() {
        return studyMaterialCompulsory;
    }

    public StudyMaterial getStudyMaterial() {
        return studyMaterial;
    }

    public String getBookCompulsory() {
        return bookCompulsory;
    }

    public String getBookId() {
        return bookId;
    }

    public Book getBookModel() {
        return bookModel;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public String getTest_series_id() {
        return test_series_id;
    }

    public String getClassId() {
        return classId;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getMrp() {
        return mrp;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }
}
