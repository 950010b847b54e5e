/*
 * Group of template items passed to initTemplateGroupData and to onReceiveEcgTemplate.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgTemplateData {
    public int type;
    public EcgTemplateItem[] items;
}
