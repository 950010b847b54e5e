/*
 * Bundles one night's Summary, Detail and Analysis, fixed at construction; the getters hand back
 * the same objects, so changes made through them show in this holder.
 */
package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * A recorded night with its analysis.
 */
public class HistoryData {

    private Summary summary;
    private Detail detail;
    private Analysis analysis;

    public HistoryData(Summary summary, Detail detail, Analysis analysis) {
        this.summary = summary;
        this.detail = detail;
        this.analysis = analysis;
    }

    public Summary getSummary() {
        return summary;
    }

    public Detail getDetail() {
        return detail;
    }

    public Analysis getAnalysis() {
        return analysis;
    }
}
