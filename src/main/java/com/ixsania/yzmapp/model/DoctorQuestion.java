package com.ixsania.yzmapp.model;

/**
 * The question of the consultation in progress.
 */
public class DoctorQuestion {
}
