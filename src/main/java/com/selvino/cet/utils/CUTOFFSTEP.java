/*
 * Lists the stages of the cutoff-file parser, beginning at EMPTY.
 */
package com.selvino.cet.utils;

enum CUTOFFSTEP {
	EMPTY,
	FETCHCLG,
	FETCHCOURSE,
	FETCHCUTOFF
}
