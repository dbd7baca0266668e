/*
 * Holds one caption, value and image resource id for a displayed field, set together in the
 * constructor and each changeable afterwards.
 */
package com.sydeto.salesedge;

public class FieldList {
     private int fieldImage;
     private String fieldValue;
     private String fieldCaption;

     /**
      * Arguments come in caption, value, image order, which differs from the field declaration
      * order.
      */
     public FieldList(String caption, String value, int image){
         this.fieldCaption = caption;
         this.fieldValue = value;
         this.fieldImage = image;
     }

     public int getFieldImage(){
         return fieldImage;
     }

     public void setFieldImage(int fieldImage){
         this.fieldImage = fieldImage;
     }

     public String getFieldCaption(){
         return fieldCaption;
     }

     public void setFieldCaption(String fieldCaption){
        this.fieldCaption = fieldCaption;
    }

     public String getFieldValue() {
         return fieldValue;
     }

     public void setFieldValue(String fieldValue) {
         this.fieldValue = fieldValue;
     }
}
