/*
 * A template set is a nested tree: each group has a type and items, and each item carries a type,
 * an index and an int sample array.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG模版数据
 * ECG template Data
 */
public class ChEcgDiseaseTemplate extends ChBaseModel {
    public static class TemplateData {
        public int type;
        public TemplateItem[] items;
    }

    public static class TemplateItem {
        public int type;
        public int index;
        public int[] data;
    }

    public TemplateData[] templateData;
}
