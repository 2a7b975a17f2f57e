/*
 * Names a list type of PublishDynamicConfigItem entries; it adds no members to ArrayList.
 */
package com.evrobex.jqlive.model

class PublishDynamicConfigBean : ArrayList<PublishDynamicConfigItem>()
