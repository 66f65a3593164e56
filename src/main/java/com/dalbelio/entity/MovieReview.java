/*
 * Holds one movie's details as plain strings, with a getter and setter for each field and no
 * checks, so any field may be null or empty until it is set. It implements Serializable so an
 * instance can go wherever Java serialization is used.
 */
package com.dalbelio.entity;

import java.io.Serializable;

public class MovieReview implements Serializable{
	private String mrId;
	private String movieName;
	private String movieLeadingRole;
	/**
	 * The length is kept as text, so no unit or numeric range is enforced here.
	 */
	private String lengthOfMovie;
	private String moviePhoto;
	private String movieIntroduction;

	public String getMrId() {
		return mrId;
	}

	public void setMrId(String mrId) {
		this.mrId = mrId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieLeadingRole() {
		return movieLeadingRole;
	}

	public void setMovieLeadingRole(String movieLeadingRole) {
		this.movieLeadingRole = movieLeadingRole;
	}

	public String getLengthOfMovie() {
		return lengthOfMovie;
	}

	public void setLengthOfMovie(String lengthOfMovie) {
		this.lengthOfMovie = lengthOfMovie;
	}

	public String getMoviePhoto() {
		return moviePhoto;
	}

	public void setMoviePhoto(String moviePhoto) {
		this.moviePhoto = moviePhoto;
	}

	public String getMovieIntroduction() {
		return movieIntroduction;
	}

	public void setMovieIntroduction(String movieIntroduction) {
		this.movieIntroduction = movieIntroduction;
	}
}
