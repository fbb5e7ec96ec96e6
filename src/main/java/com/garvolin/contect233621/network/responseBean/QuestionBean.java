package com.garvolin.contect233621.network.responseBean;

/**
 * Answer of the question-list request (NetWorkUtil.getQuestions); the app reads none of its
 * fields, so it carries none.
 */
public class QuestionBean {
}
