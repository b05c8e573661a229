package alnodor;

abstract class fricassee_merge_input extends AstTypeableNode
		implements Nothing, TypeableElement, FlavourAware, Maskable {
	StringBuilder comment = new StringBuilder();
	StringBuilder name = new StringBuilder();
	@Override
	public abstract TypeSet ensureType(ErrorCollector errors, TypeSet type,
			Ptr<Boolean> success, boolean generate_boxing_info);

	@Override
	public void addMask(ErrorCollector errors, Environment mask) {
		mask.addMask(name.toString(), this);
	}

	@Override
	public abstract void generate(Generator generator,
			LookupCache lookup_cache, LoadableValue source_reference,
			LoadableValue context, LoadableValue self, LoadableValue container,
			Generator.ParameterisedBlock<LoadableValue> block) throws Exception;

	abstract void prepareValue(Generator generator,
			LookupCache lookup_cache, LoadableValue source_reference,
			LoadableValue context, LoadableValue self_frame,
			LoadableValue container_frame, LoadableValue matched_frame,
			LoadableValue ordinal, LoadableValue name,
			LoadableValue target_frame) throws Exception;

	abstract boolean needsGeneration();

	static boolean parseRule_Base(Ptr<Parser.Position> _position,
			Ptr<fricassee_merge_input> _result) {
		_position.get().traceEnter("fricassee_merge_input");
		if (_position.get().checkCache("fricassee_merge_input", _result))
			return _result.get() != null;
		Ptr<Parser.Position> _slave_position = new Ptr<Parser.Position>();
		int _start_index = _position.get().getIndex();
		_position.get().update("any fricassee_merge_input",
				"fricassee_merge_input");
		_slave_position.set(_position.get().dup());
		if (parseRule_expr_input(_slave_position, _result)) {
			_position.set(_slave_position.get());
			_position.get().traceExit("fricassee_merge_input", true);
			_position.get().cache("fricassee_merge_input", _start_index,
					_result.get());
			return true;
		}
		_slave_position.set(_position.get().dup());
		if (parseRule_name_input(_slave_position, _result)) {
			_position.set(_slave_position.get());
			_position.get().traceExit("fricassee_merge_input", true);
			_position.get().cache("fricassee_merge_input", _start_index,
					_result.get());
			return true;
		}
		_slave_position.set(_position.get().dup());
		if (parseRule_ordinal_input(_slave_position, _result)) {
			_position.set(_slave_position.get());
			_position.get().traceExit("fricassee_merge_input", true);
			_position.get().cache("fricassee_merge_input", _start_index,
					_result.get());
			return true;
		}
		_result.set(null);
		_position.get().traceExit("fricassee_merge_input", false);
		_position.get().cache("fricassee_merge_input", _start_index, null);
		return false;
	}

	static boolean parseRule_expr_input(Ptr<Parser.Position> _position,
			Ptr<fricassee_merge_input> _result) {
		if (_position.get().checkCache(_result,
				fricassee_merge_input$expr_input.class))
			return _result.get() != null;
		int _start_index = _position.get().getIndex();
		Ptr<fricassee_merge_input$expr_input> _obj = new Ptr<fricassee_merge_input$expr_input>(
				new fricassee_merge_input$expr_input());
		_obj.get().file_name = _position.get().getFileName();
		_obj.get().start_row = _position.get().getRow();
		_obj.get().start_column = _position.get().getColumn();
		_position.get().traceEnter("fricassee_merge_input:expr_input");
		boolean _failed = false;
		// Skip whitespace and # comments
		Parser.Position _leading_position;
		fricassee_merge_input$expr_input _leading_obj;
		boolean _leading_matched;
		do {
			_leading_position = _position.get().dup();
			_leading_obj = _obj.get().dup();
			_leading_matched = false;
			Parser.Position _alt_position = _position.get().dup();
			fricassee_merge_input$expr_input _alt_obj = _obj.get();
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
					_leading_matched = true;
				} else {
					_position.get().update(
							Parser.toLiteral(" \t\n\r\f\u000b"),
							"fricassée frame input");
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				}
			}
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				boolean _comment_failed = false;
				if (_position.get().match("#")) {
					Parser.Position _comment_position;
					fricassee_merge_input$expr_input _comment_obj;
					while (true) {
						_comment_position = _position.get().dup();
						_comment_obj = _obj.get().dup();
						if ("\n".indexOf(_position.get().next()) != -1) {
							break;
						}
						_obj.get().comment.append(_position.get().peekLast());
					}
					_position.get().update(Parser.toLiteral("\n"),
							"fricassée frame input");
					_position.set(_comment_position);
					_obj.set(_comment_obj);
					if ("\n".indexOf(_position.get().next()) == -1) {
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée frame input");
						_comment_failed = true;
					}
				} else {
					_position.get().update("“#”", "fricassée frame input");
					_comment_failed = true;
				}
				if (_comment_failed) {
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				} else {
					_leading_matched = true;
				}
			}
		} while (_leading_matched);
		_position.set(_leading_position);
		_obj.set(_leading_obj);
		// Identifier: a lower-case letter followed by letters, digits or underscores
		boolean _name_failed = false;
		if (_position.get().next() >= 'a' && _position.get().peekLast() <= 'z') {
			_obj.get().name.append(_position.get().peekLast());
			while (true) {
				Parser.Position _name_position = _position.get().dup();
				fricassee_merge_input$expr_input _name_obj = _obj.get().dup();
				boolean _char_matched = false;
				Parser.Position _char_position = _position.get().dup();
				fricassee_merge_input$expr_input _char_obj = _obj.get();
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'a'
							&& _position.get().peekLast() <= 'z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “a” and “z”",
								"fricassée frame input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'A'
							&& _position.get().peekLast() <= 'Z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “A” and “Z”",
								"fricassée frame input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= '0'
							&& _position.get().peekLast() <= '9') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “0” and “9”",
								"fricassée frame input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if ("_".indexOf(_position.get().next()) != -1) {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(Parser.toLiteral("_"),
								"fricassée frame input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_name_position);
					_obj.set(_name_obj);
					break;
				}
			}
		} else {
			_position.get().update("character between “a” and “z”",
					"fricassée frame input");
			_name_failed = true;
		}
		if (!_name_failed) {
			// Skip whitespace and # comments
			Parser.Position _before_colon_position;
			fricassee_merge_input$expr_input _before_colon_obj;
			boolean _before_colon_matched;
			do {
				_before_colon_position = _position.get().dup();
				_before_colon_obj = _obj.get().dup();
				_before_colon_matched = false;
				Parser.Position _alt_position = _position.get().dup();
				fricassee_merge_input$expr_input _alt_obj = _obj.get();
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
						_before_colon_matched = true;
					} else {
						_position.get().update(
								Parser.toLiteral(" \t\n\r\f\u000b"),
								"fricassée frame input");
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					}
				}
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					boolean _comment_failed = false;
					if (_position.get().match("#")) {
						Parser.Position _comment_position;
						fricassee_merge_input$expr_input _comment_obj;
						while (true) {
							_comment_position = _position.get().dup();
							_comment_obj = _obj.get().dup();
							if ("\n".indexOf(_position.get().next()) != -1) {
								break;
							}
							_obj.get().comment.append(_position.get()
									.peekLast());
						}
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée frame input");
						_position.set(_comment_position);
						_obj.set(_comment_obj);
						if ("\n".indexOf(_position.get().next()) == -1) {
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée frame input");
							_comment_failed = true;
						}
					} else {
						_position.get().update("“#”", "fricassée frame input");
						_comment_failed = true;
					}
					if (_comment_failed) {
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					} else {
						_before_colon_matched = true;
					}
				}
			} while (_before_colon_matched);
			_position.set(_before_colon_position);
			_obj.set(_before_colon_obj);
			if (_position.get().match(":")) {
				// Skip whitespace and # comments
				Parser.Position _after_colon_position;
				fricassee_merge_input$expr_input _after_colon_obj;
				boolean _after_colon_matched;
				do {
					_after_colon_position = _position.get().dup();
					_after_colon_obj = _obj.get().dup();
					_after_colon_matched = false;
					Parser.Position _alt_position = _position.get().dup();
					fricassee_merge_input$expr_input _alt_obj = _obj.get();
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
							_after_colon_matched = true;
						} else {
							_position.get().update(
									Parser.toLiteral(" \t\n\r\f\u000b"),
									"fricassée frame input");
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						}
					}
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						boolean _comment_failed = false;
						if (_position.get().match("#")) {
							Parser.Position _comment_position;
							fricassee_merge_input$expr_input _comment_obj;
							while (true) {
								_comment_position = _position.get().dup();
								_comment_obj = _obj.get().dup();
								if ("\n".indexOf(_position.get().next()) != -1) {
									break;
								}
								_obj.get().comment.append(_position.get()
										.peekLast());
							}
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée frame input");
							_position.set(_comment_position);
							_obj.set(_comment_obj);
							if ("\n".indexOf(_position.get().next()) == -1) {
								_position.get().update(Parser.toLiteral("\n"),
										"fricassée frame input");
								_comment_failed = true;
							}
						} else {
							_position.get().update("“#”",
									"fricassée frame input");
							_comment_failed = true;
						}
						if (_comment_failed) {
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						} else {
							_after_colon_matched = true;
						}
					}
				} while (_after_colon_matched);
				_position.set(_after_colon_position);
				_obj.set(_after_colon_obj);
				Ptr<expression> _expression = new Ptr<expression>();
				if (expression.parseRule_expression0(_position, _expression)) {
					_obj.get().expression = _expression.get();
				} else {
					_failed = true;
				}
			} else {
				_position.get().update("“:”", "fricassée frame input");
				_failed = true;
			}
		} else {
			_failed = true;
		}
		if (_failed) {
			_position.get().cache(_start_index, null,
					fricassee_merge_input$expr_input.class);
			_position.get().traceExit("fricassee_merge_input:expr_input",
					false);
			_result.set(null);
			return false;
		}
		_position.get().cache(_start_index, _obj.get(),
				fricassee_merge_input$expr_input.class);
		_position.get().traceExit("fricassee_merge_input:expr_input", true);
		_obj.get().end_row = _position.get().getRow();
		_obj.get().end_column = _position.get().getColumn();
		_result.set(_obj.get());
		return true;
	}

	static boolean parseRule_name_input(Ptr<Parser.Position> _position,
			Ptr<fricassee_merge_input> _result) {
		if (_position.get().checkCache(_result,
				fricassee_merge_input$name_input.class))
			return _result.get() != null;
		int _start_index = _position.get().getIndex();
		Ptr<fricassee_merge_input$name_input> _obj = new Ptr<fricassee_merge_input$name_input>(
				new fricassee_merge_input$name_input());
		_obj.get().file_name = _position.get().getFileName();
		_obj.get().start_row = _position.get().getRow();
		_obj.get().start_column = _position.get().getColumn();
		_position.get().traceEnter("fricassee_merge_input:name_input");
		boolean _failed = false;
		// Skip whitespace and # comments
		Parser.Position _leading_position;
		fricassee_merge_input$name_input _leading_obj;
		boolean _leading_matched;
		do {
			_leading_position = _position.get().dup();
			_leading_obj = _obj.get().dup();
			_leading_matched = false;
			Parser.Position _alt_position = _position.get().dup();
			fricassee_merge_input$name_input _alt_obj = _obj.get();
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
					_leading_matched = true;
				} else {
					_position.get().update(
							Parser.toLiteral(" \t\n\r\f\u000b"),
							"fricassée Name input");
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				}
			}
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				boolean _comment_failed = false;
				if (_position.get().match("#")) {
					Parser.Position _comment_position;
					fricassee_merge_input$name_input _comment_obj;
					while (true) {
						_comment_position = _position.get().dup();
						_comment_obj = _obj.get().dup();
						if ("\n".indexOf(_position.get().next()) != -1) {
							break;
						}
						_obj.get().comment.append(_position.get().peekLast());
					}
					_position.get().update(Parser.toLiteral("\n"),
							"fricassée Name input");
					_position.set(_comment_position);
					_obj.set(_comment_obj);
					if ("\n".indexOf(_position.get().next()) == -1) {
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée Name input");
						_comment_failed = true;
					}
				} else {
					_position.get().update("“#”", "fricassée Name input");
					_comment_failed = true;
				}
				if (_comment_failed) {
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				} else {
					_leading_matched = true;
				}
			}
		} while (_leading_matched);
		_position.set(_leading_position);
		_obj.set(_leading_obj);
		// Identifier: a lower-case letter followed by letters, digits or underscores
		boolean _name_failed = false;
		if (_position.get().next() >= 'a' && _position.get().peekLast() <= 'z') {
			_obj.get().name.append(_position.get().peekLast());
			while (true) {
				Parser.Position _name_position = _position.get().dup();
				fricassee_merge_input$name_input _name_obj = _obj.get().dup();
				boolean _char_matched = false;
				Parser.Position _char_position = _position.get().dup();
				fricassee_merge_input$name_input _char_obj = _obj.get();
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'a'
							&& _position.get().peekLast() <= 'z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “a” and “z”",
								"fricassée Name input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'A'
							&& _position.get().peekLast() <= 'Z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “A” and “Z”",
								"fricassée Name input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= '0'
							&& _position.get().peekLast() <= '9') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “0” and “9”",
								"fricassée Name input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if ("_".indexOf(_position.get().next()) != -1) {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(Parser.toLiteral("_"),
								"fricassée Name input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_name_position);
					_obj.set(_name_obj);
					break;
				}
			}
		} else {
			_position.get().update("character between “a” and “z”",
					"fricassée Name input");
			_name_failed = true;
		}
		if (!_name_failed) {
			// Skip whitespace and # comments
			Parser.Position _before_colon_position;
			fricassee_merge_input$name_input _before_colon_obj;
			boolean _before_colon_matched;
			do {
				_before_colon_position = _position.get().dup();
				_before_colon_obj = _obj.get().dup();
				_before_colon_matched = false;
				Parser.Position _alt_position = _position.get().dup();
				fricassee_merge_input$name_input _alt_obj = _obj.get();
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
						_before_colon_matched = true;
					} else {
						_position.get().update(
								Parser.toLiteral(" \t\n\r\f\u000b"),
								"fricassée Name input");
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					}
				}
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					boolean _comment_failed = false;
					if (_position.get().match("#")) {
						Parser.Position _comment_position;
						fricassee_merge_input$name_input _comment_obj;
						while (true) {
							_comment_position = _position.get().dup();
							_comment_obj = _obj.get().dup();
							if ("\n".indexOf(_position.get().next()) != -1) {
								break;
							}
							_obj.get().comment.append(_position.get()
									.peekLast());
						}
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée Name input");
						_position.set(_comment_position);
						_obj.set(_comment_obj);
						if ("\n".indexOf(_position.get().next()) == -1) {
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée Name input");
							_comment_failed = true;
						}
					} else {
						_position.get().update("“#”", "fricassée Name input");
						_comment_failed = true;
					}
					if (_comment_failed) {
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					} else {
						_before_colon_matched = true;
					}
				}
			} while (_before_colon_matched);
			_position.set(_before_colon_position);
			_obj.set(_before_colon_obj);
			if (_position.get().match(":")) {
				// Skip whitespace and # comments
				Parser.Position _after_colon_position;
				fricassee_merge_input$name_input _after_colon_obj;
				boolean _after_colon_matched;
				do {
					_after_colon_position = _position.get().dup();
					_after_colon_obj = _obj.get().dup();
					_after_colon_matched = false;
					Parser.Position _alt_position = _position.get().dup();
					fricassee_merge_input$name_input _alt_obj = _obj.get();
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
							_after_colon_matched = true;
						} else {
							_position.get().update(
									Parser.toLiteral(" \t\n\r\f\u000b"),
									"fricassée Name input");
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						}
					}
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						boolean _comment_failed = false;
						if (_position.get().match("#")) {
							Parser.Position _comment_position;
							fricassee_merge_input$name_input _comment_obj;
							while (true) {
								_comment_position = _position.get().dup();
								_comment_obj = _obj.get().dup();
								if ("\n".indexOf(_position.get().next()) != -1) {
									break;
								}
								_obj.get().comment.append(_position.get()
										.peekLast());
							}
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée Name input");
							_position.set(_comment_position);
							_obj.set(_comment_obj);
							if ("\n".indexOf(_position.get().next()) == -1) {
								_position.get().update(Parser.toLiteral("\n"),
										"fricassée Name input");
								_comment_failed = true;
							}
						} else {
							_position.get().update("“#”",
									"fricassée Name input");
							_comment_failed = true;
						}
						if (_comment_failed) {
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						} else {
							_after_colon_matched = true;
						}
					}
				} while (_after_colon_matched);
				_position.set(_after_colon_position);
				_obj.set(_after_colon_obj);
				if (!_position.get().match("Name")) {
					_position.get().update("“Name”", "fricassée Name input");
					_failed = true;
				}
			} else {
				_position.get().update("“:”", "fricassée Name input");
				_failed = true;
			}
		} else {
			_failed = true;
		}
		if (_failed) {
			_position.get().cache(_start_index, null,
					fricassee_merge_input$name_input.class);
			_position.get().traceExit("fricassee_merge_input:name_input",
					false);
			_result.set(null);
			return false;
		}
		_position.get().cache(_start_index, _obj.get(),
				fricassee_merge_input$name_input.class);
		_position.get().traceExit("fricassee_merge_input:name_input", true);
		_obj.get().end_row = _position.get().getRow();
		_obj.get().end_column = _position.get().getColumn();
		_result.set(_obj.get());
		return true;
	}

	static boolean parseRule_ordinal_input(Ptr<Parser.Position> _position,
			Ptr<fricassee_merge_input> _result) {
		if (_position.get().checkCache(_result,
				fricassee_merge_input$ordinal_input.class))
			return _result.get() != null;
		int _start_index = _position.get().getIndex();
		Ptr<fricassee_merge_input$ordinal_input> _obj = new Ptr<fricassee_merge_input$ordinal_input>(
				new fricassee_merge_input$ordinal_input());
		_obj.get().file_name = _position.get().getFileName();
		_obj.get().start_row = _position.get().getRow();
		_obj.get().start_column = _position.get().getColumn();
		_position.get().traceEnter("fricassee_merge_input:ordinal_input");
		boolean _failed = false;
		// Skip whitespace and # comments
		Parser.Position _leading_position;
		fricassee_merge_input$ordinal_input _leading_obj;
		boolean _leading_matched;
		do {
			_leading_position = _position.get().dup();
			_leading_obj = _obj.get().dup();
			_leading_matched = false;
			Parser.Position _alt_position = _position.get().dup();
			fricassee_merge_input$ordinal_input _alt_obj = _obj.get();
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
					_leading_matched = true;
				} else {
					_position.get().update(
							Parser.toLiteral(" \t\n\r\f\u000b"),
							"fricassée Ordinal input");
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				}
			}
			if (!_leading_matched) {
				_position.set(_alt_position.dup());
				_obj.set(_alt_obj.dup());
				boolean _comment_failed = false;
				if (_position.get().match("#")) {
					Parser.Position _comment_position;
					fricassee_merge_input$ordinal_input _comment_obj;
					while (true) {
						_comment_position = _position.get().dup();
						_comment_obj = _obj.get().dup();
						if ("\n".indexOf(_position.get().next()) != -1) {
							break;
						}
						_obj.get().comment.append(_position.get().peekLast());
					}
					_position.get().update(Parser.toLiteral("\n"),
							"fricassée Ordinal input");
					_position.set(_comment_position);
					_obj.set(_comment_obj);
					if ("\n".indexOf(_position.get().next()) == -1) {
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée Ordinal input");
						_comment_failed = true;
					}
				} else {
					_position.get().update("“#”", "fricassée Ordinal input");
					_comment_failed = true;
				}
				if (_comment_failed) {
					_position.set(_alt_position);
					_obj.set(_alt_obj);
				} else {
					_leading_matched = true;
				}
			}
		} while (_leading_matched);
		_position.set(_leading_position);
		_obj.set(_leading_obj);
		// Identifier: a lower-case letter followed by letters, digits or underscores
		boolean _name_failed = false;
		if (_position.get().next() >= 'a' && _position.get().peekLast() <= 'z') {
			_obj.get().name.append(_position.get().peekLast());
			while (true) {
				Parser.Position _name_position = _position.get().dup();
				fricassee_merge_input$ordinal_input _name_obj = _obj.get()
						.dup();
				boolean _char_matched = false;
				Parser.Position _char_position = _position.get().dup();
				fricassee_merge_input$ordinal_input _char_obj = _obj.get();
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'a'
							&& _position.get().peekLast() <= 'z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “a” and “z”",
								"fricassée Ordinal input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= 'A'
							&& _position.get().peekLast() <= 'Z') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “A” and “Z”",
								"fricassée Ordinal input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if (_position.get().next() >= '0'
							&& _position.get().peekLast() <= '9') {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(
								"character between “0” and “9”",
								"fricassée Ordinal input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_char_position.dup());
					_obj.set(_char_obj.dup());
					if ("_".indexOf(_position.get().next()) != -1) {
						_obj.get().name.append(_position.get().peekLast());
						_char_matched = true;
					} else {
						_position.get().update(Parser.toLiteral("_"),
								"fricassée Ordinal input");
						_position.set(_char_position);
						_obj.set(_char_obj);
					}
				}
				if (!_char_matched) {
					_position.set(_name_position);
					_obj.set(_name_obj);
					break;
				}
			}
		} else {
			_position.get().update("character between “a” and “z”",
					"fricassée Ordinal input");
			_name_failed = true;
		}
		if (!_name_failed) {
			// Skip whitespace and # comments
			Parser.Position _before_colon_position;
			fricassee_merge_input$ordinal_input _before_colon_obj;
			boolean _before_colon_matched;
			do {
				_before_colon_position = _position.get().dup();
				_before_colon_obj = _obj.get().dup();
				_before_colon_matched = false;
				Parser.Position _alt_position = _position.get().dup();
				fricassee_merge_input$ordinal_input _alt_obj = _obj.get();
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
						_before_colon_matched = true;
					} else {
						_position.get().update(
								Parser.toLiteral(" \t\n\r\f\u000b"),
								"fricassée Ordinal input");
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					}
				}
				if (!_before_colon_matched) {
					_position.set(_alt_position.dup());
					_obj.set(_alt_obj.dup());
					boolean _comment_failed = false;
					if (_position.get().match("#")) {
						Parser.Position _comment_position;
						fricassee_merge_input$ordinal_input _comment_obj;
						while (true) {
							_comment_position = _position.get().dup();
							_comment_obj = _obj.get().dup();
							if ("\n".indexOf(_position.get().next()) != -1) {
								break;
							}
							_obj.get().comment.append(_position.get()
									.peekLast());
						}
						_position.get().update(Parser.toLiteral("\n"),
								"fricassée Ordinal input");
						_position.set(_comment_position);
						_obj.set(_comment_obj);
						if ("\n".indexOf(_position.get().next()) == -1) {
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée Ordinal input");
							_comment_failed = true;
						}
					} else {
						_position.get().update("“#”",
								"fricassée Ordinal input");
						_comment_failed = true;
					}
					if (_comment_failed) {
						_position.set(_alt_position);
						_obj.set(_alt_obj);
					} else {
						_before_colon_matched = true;
					}
				}
			} while (_before_colon_matched);
			_position.set(_before_colon_position);
			_obj.set(_before_colon_obj);
			if (_position.get().match(":")) {
				// Skip whitespace and # comments
				Parser.Position _after_colon_position;
				fricassee_merge_input$ordinal_input _after_colon_obj;
				boolean _after_colon_matched;
				do {
					_after_colon_position = _position.get().dup();
					_after_colon_obj = _obj.get().dup();
					_after_colon_matched = false;
					Parser.Position _alt_position = _position.get().dup();
					fricassee_merge_input$ordinal_input _alt_obj = _obj.get();
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						if (" \t\n\r\f\u000b".indexOf(_position.get().next()) != -1) {
							_after_colon_matched = true;
						} else {
							_position.get().update(
									Parser.toLiteral(" \t\n\r\f\u000b"),
									"fricassée Ordinal input");
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						}
					}
					if (!_after_colon_matched) {
						_position.set(_alt_position.dup());
						_obj.set(_alt_obj.dup());
						boolean _comment_failed = false;
						if (_position.get().match("#")) {
							Parser.Position _comment_position;
							fricassee_merge_input$ordinal_input _comment_obj;
							while (true) {
								_comment_position = _position.get().dup();
								_comment_obj = _obj.get().dup();
								if ("\n".indexOf(_position.get().next()) != -1) {
									break;
								}
								_obj.get().comment.append(_position.get()
										.peekLast());
							}
							_position.get().update(Parser.toLiteral("\n"),
									"fricassée Ordinal input");
							_position.set(_comment_position);
							_obj.set(_comment_obj);
							if ("\n".indexOf(_position.get().next()) == -1) {
								_position.get().update(Parser.toLiteral("\n"),
										"fricassée Ordinal input");
								_comment_failed = true;
							}
						} else {
							_position.get().update("“#”",
									"fricassée Ordinal input");
							_comment_failed = true;
						}
						if (_comment_failed) {
							_position.set(_alt_position);
							_obj.set(_alt_obj);
						} else {
							_after_colon_matched = true;
						}
					}
				} while (_after_colon_matched);
				_position.set(_after_colon_position);
				_obj.set(_after_colon_obj);
				if (!_position.get().match("Ordinal")) {
					_position.get().update("“Ordinal”",
							"fricassée Ordinal input");
					_failed = true;
				}
			} else {
				_position.get().update("“:”", "fricassée Ordinal input");
				_failed = true;
			}
		} else {
			_failed = true;
		}
		if (_failed) {
			_position.get()
					.cache(_start_index, null,
							fricassee_merge_input$ordinal_input.class);
			_position.get().traceExit("fricassee_merge_input:ordinal_input",
					false);
			_result.set(null);
			return false;
		}
		_position.get().cache(_start_index, _obj.get(),
				fricassee_merge_input$ordinal_input.class);
		_position.get().traceExit("fricassee_merge_input:ordinal_input", true);
		_obj.get().end_row = _position.get().getRow();
		_obj.get().end_column = _position.get().getColumn();
		_result.set(_obj.get());
		return true;
	}
}
