/*
 * Serializable record of one template, with its content in the template field.
 */
package my.fav.sort.bean

import java.io.Serializable

data class TemplateBean(
        var templateId: Int,
        var templateName: String,
        var templateHint: String,
        var template: String)
    : Serializable
