/*
 * Extends BaseResult with a mutable, nullable data field that carries one topic detail.
 */
package com.evrobex.jqlive.model

class RoomTopicDetailResult(var data: RoomTopicDetailBean?): BaseResult()
