/*
 * A named option whose mutable selection flag starts unselected by default.
 */
package com.telravex.pore.home.bean

data class ChooseTimeBean(
    val name: String, // 选项显示的名称
    var isSelected: Boolean = false // 记录选项是否被选中
)
